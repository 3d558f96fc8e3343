/*
 * Abstract source of chart styling that subclasses must implement. Most getters return either an
 * AxisStyle or a ValueStyle, one for each named color role such as primary, accent, error, text or
 * divider. getTypography returns a ChartRenderer, and withOverrides takes a ChartRenderer and
 * returns a ChartProvider. getDefaultTheme returns another ChartProvider. Whether these return new
 * objects or this one is left to the implementations.
 */
package unnamed;

public abstract class ChartProvider {

    /**
     * The ChartRenderer passed here has the same type getTypography returns; the result is a
     * provider, not a change to this one.
     */
    public abstract ChartProvider withOverrides(ChartRenderer overrides);

    public abstract AxisStyle getPrimaryColor();

    public abstract ValueStyle getPrimaryColorLight();

    public abstract AxisStyle getPrimaryColorDark();

    public abstract ValueStyle getSecondaryColor();

    public abstract ValueStyle getSecondaryColorLight();

    public abstract AxisStyle getSecondaryColorDark();

    public abstract ValueStyle getAccentColor();

    public abstract ValueStyle getAccentColorLight();

    public abstract ValueStyle getAccentColorDark();

    public abstract AxisStyle getBackgroundColor();

    public abstract AxisStyle getBackgroundColorDark();

    public abstract ValueStyle getSurfaceColor();

    public abstract ValueStyle getSurfaceColorDark();

    public abstract ValueStyle getErrorColor();

    public abstract ValueStyle getWarningColor();

    public abstract ValueStyle getSuccessColor();

    public abstract ValueStyle getInfoColor();

    public abstract AxisStyle getTextColor();

    public abstract ValueStyle getTextColorMuted();

    public abstract AxisStyle getOutlineColor();

    public abstract ValueStyle getOutlineColorLight();

    public abstract AxisStyle getDividerColor();

    public abstract ValueStyle getIconColor();

    public abstract ValueStyle getOverlayColor();

    public abstract AxisStyle getShadowColor();

    public abstract AxisStyle getScrimColor();

    public abstract ValueStyle getHighlightColor();

    public abstract ValueStyle getRippleColor();

    public abstract ValueStyle getSelectionColor();

    public abstract ValueStyle getTintColor();

    public abstract AxisStyle getDisabledColor();

    public abstract ValueStyle getBorderColor();

    public abstract AxisStyle getPlaceholderColor();

    public abstract ValueStyle getHintColor();

    public abstract ValueStyle getLinkColor();

    /**
     * Returns a renderer, unlike the color getters, which return style objects.
     */
    public abstract ChartRenderer getTypography();

    public abstract ChartProvider getDefaultTheme();
}
