/*
 * Builds a fixed set of chart styles once, during construction, by layering three sources in
 * order: values read from an optional ChartProvider, then whatever a subclass's
 * configure(StyleBuilder) assigns, then the BaseChartData defaults for any slot still null.
 * initStyles drives this through a StyleBuilder whose public fields act as a staging area, and the
 * final getters only return the resolved fields. After resolving, it records in a small bit mask
 * which groups of resolved styles are the very same objects the provider returned. Subclasses
 * supply configure and reach the provider and an opaque sourceData object through protected
 * accessors.
 */
package unnamed;

public abstract class AbstractStyledElement extends BaseChartData {

    /**
     * Bit mask written once by initStyles, where bits 1, 2 and 4 each mark a group of resolved
     * styles that are the provider's own instances; being transient, Java serialization does not
     * keep it.
     */
    private transient int flags;

    private final Object sourceData;
    /**
     * May be null; then getDefaultConfig returns null, copyFrom is skipped and flags stays 0.
     */
    private final ChartProvider source;

    /**
     * Resolved style slots, assigned only in initStyles; transient, so Java serialization leaves
     * them out.
     */
    private transient AxisStyle xAxisTopStyle;
    private transient AxisStyle xAxisBottomStyle;
    private transient AxisStyle leftAxisStyle;
    private transient AxisStyle rightAxisStyle;
    private transient AxisStyle legendStyle;
    private transient AxisStyle descriptionStyle;
    private transient AxisStyle valueStyleA;
    private transient AxisStyle valueStyleB;
    private transient AxisStyle gridStyle;
    private transient AxisStyle highlightStyle;
    private transient AxisStyle labelStyle;
    private transient AxisStyle extraStyle;
    private transient ValueStyle backgroundStyle;
    private transient ValueStyle borderStyle;

    private transient ValueStyle topStyle;
    private transient ValueStyle bottomStyle;
    private transient ValueStyle leftMarkerStyle;
    private transient ValueStyle rightMarkerStyle;
    private transient ValueStyle centerStyle;
    private transient ValueStyle cornerStyle;

    private transient ValueStyle edgeStyle;
    private transient ValueStyle frameStyle;
    private transient ValueStyle innerStyle;
    private transient ValueStyle outerStyle;
    private transient ValueStyle shadowStyle;
    private transient ValueStyle glowStyle;

    private transient ValueStyle hoverStyle;
    private transient ValueStyle pressedStyle;
    private transient ValueStyle focusStyle;
    private transient ValueStyle disabledStyle;
    private transient ValueStyle selectedStyle;
    private transient ValueStyle checkedStyle;
    private transient ValueStyle activeStyle;
    private transient ValueStyle idleStyle;
    private transient ValueStyle errorStyle;

    /**
     * initStyles runs inside this constructor, so the subclass's configure is called before the
     * subclass's own field initializers and constructor body run, and it sees those fields at
     * their default values.
     */
    protected AbstractStyledElement(ChartProvider source, Object sourceData) {
        this.source = source;
        this.sourceData = sourceData;

        initStyles();
    }

    @Override
    public ChartRenderer getDefaultConfig() {
        // Delegates to the provider's typography; without a provider the result is null.
        return source != null ? source.getTypography() : null;
    }

    @Override
    public final AxisStyle getXAxisTopStyle() {
        return xAxisTopStyle;
    }

    @Override
    public final AxisStyle getXAxisBottomStyle() {
        return xAxisBottomStyle;
    }

    @Override
    public final AxisStyle getRightAxisStyle() {
        // Returns the leftAxisStyle slot, which initStyles fills from builder.leftAxisStyle or
        // else from super.getRightAxisStyle(), so this getter and its fallback stay paired.
        return leftAxisStyle;
    }

    @Override
    public final AxisStyle getLegendStyle() {
        // Backed by rightAxisStyle, whose fallback is super.getLegendStyle().
        return rightAxisStyle;
    }

    @Override
    public final AxisStyle getLabelStyle() {
        // Backed by legendStyle, whose fallback is super.getLabelStyle().
        return legendStyle;
    }

    @Override
    public final AxisStyle getDescriptionStyle() {
        return descriptionStyle;
    }

    @Override
    public final AxisStyle getValueStyleA() {
        return valueStyleA;
    }

    @Override
    public final AxisStyle getValueStyleB() {
        return valueStyleB;
    }

    @Override
    public final AxisStyle getGridStyle() {
        // Backed by labelStyle, whose fallback is super.getGridStyle().
        return labelStyle;
    }

    @Override
    public final AxisStyle getGridStyleB() {
        // Backed by gridStyle, whose fallback is super.getGridStyleB().
        return gridStyle;
    }

    @Override
    public final AxisStyle getHighlightStyle() {
        return highlightStyle;
    }

    @Override
    public final AxisStyle getExtraStyle() {
        return extraStyle;
    }

    @Override
    public final ValueStyle getBackgroundStyle() {
        return backgroundStyle;
    }

    @Override
    public final ValueStyle getBorderStyle() {
        return borderStyle;
    }

    @Override
    public final ValueStyle getTopStyle() {
        return topStyle;
    }

    @Override
    public final ValueStyle getBottomStyle() {
        return bottomStyle;
    }

    @Override
    public final ValueStyle getCornerStyle() {
        return cornerStyle;
    }

    @Override
    public final ValueStyle getLeftMarkerStyle() {
        return leftMarkerStyle;
    }

    @Override
    public final ValueStyle getRightMarkerStyle() {
        return rightMarkerStyle;
    }

    @Override
    public final ValueStyle getCenterStyle() {
        return centerStyle;
    }

    @Override
    public final ValueStyle getEdgeStyle() {
        return edgeStyle;
    }

    @Override
    public final ValueStyle getFrameStyle() {
        return frameStyle;
    }

    @Override
    public final ValueStyle getInnerStyle() {
        return innerStyle;
    }

    @Override
    public final ValueStyle getOuterStyle() {
        return outerStyle;
    }

    @Override
    public final ValueStyle getShadowStyle() {
        return shadowStyle;
    }

    @Override
    public final ValueStyle getGlowStyle() {
        return glowStyle;
    }

    @Override
    public final ValueStyle getHoverStyle() {
        return hoverStyle;
    }

    @Override
    public final ValueStyle getPressedStyle() {
        return pressedStyle;
    }

    @Override
    public final ValueStyle getFocusStyle() {
        return focusStyle;
    }

    @Override
    public final ValueStyle getDisabledStyle() {
        return disabledStyle;
    }

    @Override
    public final ValueStyle getSelectedStyle() {
        return selectedStyle;
    }

    @Override
    public final ValueStyle getCheckedStyle() {
        return checkedStyle;
    }

    @Override
    public final ValueStyle getActiveStyle() {
        return activeStyle;
    }

    @Override
    public final ValueStyle getIdleStyle() {
        return idleStyle;
    }

    @Override
    public final ValueStyle getErrorStyle() {
        return errorStyle;
    }

    protected final ChartProvider getSource() {
        return source;
    }

    protected final Object getSourceData() {
        return sourceData;
    }

    /**
     * Called once, from the constructor, with a builder already holding every set value from the
     * provider; assign a builder field to override a slot, or leave it or set it null to fall back
     * to the BaseChartData default.
     */
    protected abstract void configure(StyleBuilder builder);

    private void initStyles() {

        // Every builder field starts null, meaning no value chosen yet.
        StyleBuilder builder = new StyleBuilder();
        if (source != null) {
            // Provider values go in first so that configure, which runs next, can overwrite them.
            builder.copyFrom(source);
        }
        // Whatever configure leaves non-null wins over the provider; setting a field to null drops
        // the provider's value as well.
        configure(builder);

        // Each slot takes the builder value if non-null, else the parent default; super is needed
        // because this class's getters are final and would only return the still-null fields.
        // Example: no provider and configure sets only xAxisTopStyle, so that slot holds the
        // subclass's style and every other slot holds BaseChartData's value.
        this.xAxisTopStyle = builder.xAxisTopStyle != null ? builder.xAxisTopStyle : super.getXAxisTopStyle();
        this.xAxisBottomStyle = builder.xAxisBottomStyle != null ? builder.xAxisBottomStyle : super.getXAxisBottomStyle();
        // Some slots fall back to a getter of another name (leftAxisStyle to getRightAxisStyle,
        // rightAxisStyle to getLegendStyle, legendStyle to getLabelStyle, gridStyle to
        // getGridStyleB, labelStyle to getGridStyle), matching the getter that returns each slot.
        this.leftAxisStyle = builder.leftAxisStyle != null ? builder.leftAxisStyle : super.getRightAxisStyle();
        this.rightAxisStyle = builder.rightAxisStyle != null ? builder.rightAxisStyle : super.getLegendStyle();
        this.legendStyle = builder.legendStyle != null ? builder.legendStyle : super.getLabelStyle();
        this.descriptionStyle = builder.descriptionStyle != null ? builder.descriptionStyle : super.getDescriptionStyle();
        this.valueStyleA = builder.valueStyleA != null ? builder.valueStyleA : super.getValueStyleA();
        this.valueStyleB = builder.valueStyleB != null ? builder.valueStyleB : super.getValueStyleB();
        this.gridStyle = builder.gridStyle != null ? builder.gridStyle : super.getGridStyleB();
        this.highlightStyle = builder.highlightStyle != null ? builder.highlightStyle : super.getHighlightStyle();
        this.labelStyle = builder.labelStyle != null ? builder.labelStyle : super.getGridStyle();
        this.extraStyle = builder.extraStyle != null ? builder.extraStyle : super.getExtraStyle();

        this.backgroundStyle = builder.backgroundStyle != null ? builder.backgroundStyle : super.getBackgroundStyle();
        this.borderStyle = builder.borderStyle != null ? builder.borderStyle : super.getBorderStyle();

        this.topStyle = builder.topStyle != null ? builder.topStyle : super.getTopStyle();
        this.bottomStyle = builder.bottomStyle != null ? builder.bottomStyle : super.getBottomStyle();
        this.leftMarkerStyle = builder.leftMarkerStyle != null ? builder.leftMarkerStyle : super.getLeftMarkerStyle();
        this.rightMarkerStyle = builder.rightMarkerStyle != null ? builder.rightMarkerStyle : super.getRightMarkerStyle();
        this.centerStyle = builder.centerStyle != null ? builder.centerStyle : super.getCenterStyle();
        this.cornerStyle = builder.cornerStyle != null ? builder.cornerStyle : super.getCornerStyle();
        this.edgeStyle = builder.edgeStyle != null ? builder.edgeStyle : super.getEdgeStyle();
        this.frameStyle = builder.frameStyle != null ? builder.frameStyle : super.getFrameStyle();
        this.innerStyle = builder.innerStyle != null ? builder.innerStyle : super.getInnerStyle();
        this.outerStyle = builder.outerStyle != null ? builder.outerStyle : super.getOuterStyle();
        this.shadowStyle = builder.shadowStyle != null ? builder.shadowStyle : super.getShadowStyle();
        this.glowStyle = builder.glowStyle != null ? builder.glowStyle : super.getGlowStyle();
        this.hoverStyle = builder.hoverStyle != null ? builder.hoverStyle : super.getHoverStyle();
        this.pressedStyle = builder.pressedStyle != null ? builder.pressedStyle : super.getPressedStyle();
        this.focusStyle = builder.focusStyle != null ? builder.focusStyle : super.getFocusStyle();
        this.disabledStyle = builder.disabledStyle != null ? builder.disabledStyle : super.getDisabledStyle();
        this.selectedStyle = builder.selectedStyle != null ? builder.selectedStyle : super.getSelectedStyle();
        this.checkedStyle = builder.checkedStyle != null ? builder.checkedStyle : super.getCheckedStyle();
        this.activeStyle = builder.activeStyle != null ? builder.activeStyle : super.getActiveStyle();
        this.idleStyle = builder.idleStyle != null ? builder.idleStyle : super.getIdleStyle();
        this.errorStyle = builder.errorStyle != null ? builder.errorStyle : super.getErrorStyle();

        // Bits mark which groups of styles are still the very same instances as the source's
        int flags = 0;
        if (source != null) {
            // Bit 1 needs all four of centerStyle, leftMarkerStyle, topStyle and backgroundStyle
            // to be the provider's objects, and bit 2 needs only borderStyle; the test is by
            // reference, so equal but distinct style objects do not count, and the provider
            // getters are called a second time here.
            int sharedGroups = (centerStyle == source.getHighlightColor()
                    && leftMarkerStyle == source.getScrimColor()
                    && topStyle == source.getPressedColor()
                    && backgroundStyle == source.getPlaceholderColor() ? 1 : 0)
                    | (borderStyle == source.getLinkColor() ? 2 : 0);
            // Bit 4 needs selectedStyle, disabledStyle and shadowStyle all to be the provider's
            // own instances.
            if (selectedStyle == source.getSurfaceColor()
                    && disabledStyle == source.getBorderColor()
                    && shadowStyle == source.getErrorColor()) {
                flags = 4;
            }
            // Example: the four bit-1 slots and the three bit-4 slots match but configure replaced
            // borderStyle, so flags = 4 | 1 = 5; all three groups matching gives 7.
            flags |= sharedGroups;
        }
        // The local variable shadows the field, hence this.flags.
        this.flags = flags;
    }

    /**
     * Staging object for initStyles whose public fields configure sets directly; its
     * package-private constructor means only code in this package creates one.
     */
    public static final class StyleBuilder {

        public AxisStyle xAxisTopStyle;
        public AxisStyle xAxisBottomStyle;
        public AxisStyle leftAxisStyle;
        public AxisStyle rightAxisStyle;
        public AxisStyle legendStyle;
        public AxisStyle descriptionStyle;
        public AxisStyle valueStyleA;
        public AxisStyle valueStyleB;
        public AxisStyle gridStyle;
        public AxisStyle highlightStyle;
        public AxisStyle labelStyle;
        public AxisStyle extraStyle;

        public ValueStyle topStyle;
        public ValueStyle bottomStyle;
        public ValueStyle leftMarkerStyle;
        public ValueStyle rightMarkerStyle;
        public ValueStyle centerStyle;
        public ValueStyle cornerStyle;

        public ValueStyle edgeStyle;
        public ValueStyle frameStyle;
        public ValueStyle innerStyle;
        public ValueStyle outerStyle;
        public ValueStyle shadowStyle;
        public ValueStyle glowStyle;
        public ValueStyle backgroundStyle;
        public ValueStyle borderStyle;

        public ValueStyle hoverStyle;
        public ValueStyle pressedStyle;
        public ValueStyle focusStyle;
        public ValueStyle disabledStyle;
        public ValueStyle selectedStyle;
        public ValueStyle checkedStyle;
        public ValueStyle activeStyle;
        public ValueStyle idleStyle;
        public ValueStyle errorStyle;

        StyleBuilder() {
        }

        /**
         * A null style or one whose isSet() is false counts as absent, so copyFrom leaves the
         * builder field as it was.
         */
        private static boolean hasValue(ValueStyle type) {
            return type != null && type.isSet();
        }

        private static boolean hasStyle(AxisStyle type) {
            return type != null && type.isSet();
        }

        /**
         * Copies each set provider style into one fixed builder field, where getter names do not
         * match field names (getDisabledColor feeds xAxisTopStyle, getPrimaryColor feeds
         * xAxisBottomStyle, and so on), so check the pairing before renaming. source is
         * dereferenced at once, so a null throws NullPointerException; initStyles checks for null
         * before calling.
         */
        public void copyFrom(ChartProvider source) {

            AxisStyle tmpAxis = source.getDisabledColor();
            if (hasStyle(tmpAxis)) xAxisTopStyle = tmpAxis;
            tmpAxis = source.getPrimaryColor();
            if (hasStyle(tmpAxis)) xAxisBottomStyle = tmpAxis;
            tmpAxis = source.getTintColor();
            if (hasStyle(tmpAxis)) leftAxisStyle = tmpAxis;
            tmpAxis = source.getHintColor();
            if (hasStyle(tmpAxis)) rightAxisStyle = tmpAxis;
            tmpAxis = source.getShadowColor();
            if (hasStyle(tmpAxis)) legendStyle = tmpAxis;
            tmpAxis = source.getInfoColor();
            if (hasStyle(tmpAxis)) descriptionStyle = tmpAxis;
            tmpAxis = source.getSecondaryColor();
            if (hasStyle(tmpAxis)) valueStyleA = tmpAxis;
            tmpAxis = source.getAccentColorLight();
            if (hasStyle(tmpAxis)) valueStyleB = tmpAxis;
            tmpAxis = source.getCheckedColor();
            if (hasStyle(tmpAxis)) gridStyle = tmpAxis;
            tmpAxis = source.getOutlineColorLight();
            if (hasStyle(tmpAxis)) highlightStyle = tmpAxis;
            tmpAxis = source.getBackgroundColor();
            if (hasStyle(tmpAxis)) labelStyle = tmpAxis;
            tmpAxis = source.getRippleColor();
            if (hasStyle(tmpAxis)) extraStyle = tmpAxis;

            // Of the getters read below, getPlaceholderColor, getLinkColor, getPressedColor,
            // getScrimColor, getHighlightColor, getErrorColor, getBorderColor and getSurfaceColor
            // are the ones initStyles compares against afterward to set flags.
            ValueStyle tmpValue = source.getPlaceholderColor();
            if (hasValue(tmpValue)) backgroundStyle = tmpValue;
            tmpValue = source.getLinkColor();
            if (hasValue(tmpValue)) borderStyle = tmpValue;
            tmpValue = source.getPressedColor();
            if (hasValue(tmpValue)) topStyle = tmpValue;
            tmpValue = source.getHoverColor();
            if (hasValue(tmpValue)) bottomStyle = tmpValue;
            tmpValue = source.getScrimColor();
            if (hasValue(tmpValue)) leftMarkerStyle = tmpValue;
            tmpValue = source.getOverlayColor();
            if (hasValue(tmpValue)) rightMarkerStyle = tmpValue;
            tmpValue = source.getHighlightColor();
            if (hasValue(tmpValue)) centerStyle = tmpValue;
            tmpValue = source.getTextColor();
            if (hasValue(tmpValue)) cornerStyle = tmpValue;
            tmpValue = source.getSelectionColor();
            if (hasValue(tmpValue)) edgeStyle = tmpValue;
            tmpValue = source.getTextColorMuted();
            if (hasValue(tmpValue)) frameStyle = tmpValue;
            tmpValue = source.getIconColor();
            if (hasValue(tmpValue)) innerStyle = tmpValue;
            tmpValue = source.getWarningColor();
            if (hasValue(tmpValue)) outerStyle = tmpValue;
            tmpValue = source.getErrorColor();
            if (hasValue(tmpValue)) shadowStyle = tmpValue;
            tmpValue = source.getSuccessColor();
            if (hasValue(tmpValue)) glowStyle = tmpValue;

            tmpValue = source.getPrimaryColorDark();
            if (hasValue(tmpValue)) hoverStyle = tmpValue;
            tmpValue = source.getSecondaryColorDark();
            if (hasValue(tmpValue)) pressedStyle = tmpValue;
            tmpValue = source.getAccentColor();
            if (hasValue(tmpValue)) focusStyle = tmpValue;
            tmpValue = source.getBorderColor();
            if (hasValue(tmpValue)) disabledStyle = tmpValue;
            tmpValue = source.getSurfaceColor();
            if (hasValue(tmpValue)) selectedStyle = tmpValue;
            tmpValue = source.getOutlineColor();
            if (hasValue(tmpValue)) checkedStyle = tmpValue;
            tmpValue = source.getSurfaceColorDark();
            if (hasValue(tmpValue)) activeStyle = tmpValue;
            tmpValue = source.getBackgroundColorDark();
            if (hasValue(tmpValue)) idleStyle = tmpValue;
            tmpValue = source.getDividerColor();
            if (hasValue(tmpValue)) errorStyle = tmpValue;

        }
    }

}
