/*
 * Builds a drawee hierarchy builder from XML layout attributes. Each attribute present in the
 * AttributeSet is read from the GenericDraweeHierarchy styleable and pushed into the builder:
 * integer enums become scale types and resource ids become drawables. Two settings depend on more
 * than one attribute, the progress bar rotation and the per-corner radius. These are gathered into
 * locals during the loop and applied only after it, so the order of attributes in the XML does not
 * matter. All rounding attributes share one RoundingParams object, which is created on first use.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import javax.annotation.Nullable;

public class HierarchyInflater {
    @Nullable
    private static ScalingUtils.ScaleType getScaleType(TypedArray gdhAttrs, int index) {
        switch (gdhAttrs.getInt(index, -2)) {
            case -1:
                return null;
            case 0:
                return ScalingUtils.ScaleType.FIT_XY;
            case 1:
                return ScalingUtils.ScaleType.FIT_START;
            case 2:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case 3:
                return ScalingUtils.ScaleType.FIT_END;
            case 4:
                return ScalingUtils.ScaleType.CENTER;
            case 5:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case 6:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case 7:
                return ScalingUtils.ScaleType.FOCUS_CROP;
            default:
                throw new RuntimeException("XML attribute not specified!");
        }
    }

    @Nullable
    private static Drawable getDrawable2(Context res, TypedArray gdhAttrs, int index) {
        // Resource id 0 is never a valid resource, so it signals that no drawable was given, and
        // null is returned.
        int resId = gdhAttrs.getResourceId(index, 0);
        if (resId == 0) {
            return null;
        }
        return res.getResources().getDrawable(resId);
    }

    public static GenericDraweeHierarchyBuilder createHierarchyBuilder(
            Context context,
            @Nullable AttributeSet attrs) {
        // Starts from a fresh builder bound to the context's resources, so only attributes from
        // the set differ from the builder's defaults.
        return applyAttributes(
                new GenericDraweeHierarchyBuilder(context.getResources()),
                context,
                attrs);
    }

    private static RoundingParams getRoundingParams(GenericDraweeHierarchyBuilder builder) {
        // Creates the params on first use and stores them in the builder, so later rounding
        // attributes change the same object instead of replacing each other's settings.
        if (builder.getRoundingParams() == null) {
            builder.setRoundingParams(new RoundingParams());
        }
        return builder.getRoundingParams();
    }

    public static GenericDraweeHierarchyBuilder applyAttributes(
            GenericDraweeHierarchyBuilder builder,
            Context context,
            @Nullable AttributeSet attrs) {
        // With a zero interval and a zero radius, neither post-loop step runs unless an attribute
        // sets a positive value.
        int progressBarAutoRotateInterval = 0;
        int roundedCornerRadius = 0;
        // Corners default to rounded, so a radius on its own rounds all four corners; each flag
        // can only switch one corner off.
        boolean roundTopLeft = true;
        boolean roundTopRight = true;
        boolean roundBottomLeft = true;
        boolean roundBottomRight = true;

        // With a null attribute set, this method returns the builder without changing it.
        if (attrs != null) {
            TypedArray gdhAttrs =
                    context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy);
            try {
                final int indexCount = gdhAttrs.getIndexCount();
                // Iterating up to getIndexCount visits only the attributes that are actually set,
                // so unset attributes keep whatever the builder already holds.
                for (int i = 0; i < indexCount; i++) {
                    int index = gdhAttrs.getIndex(i);
                    if (index == R.styleable.GenericDraweeHierarchy_actualImageScaleType) {
                        builder.setActualImageScaleType(getScaleType(gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_placeholderImage) {
                        builder.setPlaceholderImage(getDrawable2(context, gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_pressedStateOverlayImage) {
                        builder.setPressedStateOverlay(getDrawable2(context, gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_progressBarImage) {
                        builder.setProgressBarImage(getDrawable2(context, gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_fadeDuration) {
                        builder.setFadeDuration(gdhAttrs.getInt(index, 0));
                    } else if (index == R.styleable.GenericDraweeHierarchy_viewAspectRatio) {
                        builder.setDesiredAspectRatio(gdhAttrs.getFloat(index, 0));
                    } else if (index == R.styleable.GenericDraweeHierarchy_placeholderImageScaleType) {
                        builder.setPlaceholderImageScaleType(getScaleType(gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_retryImage) {
                        builder.setRetryImage(getDrawable2(context, gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_retryImageScaleType) {
                        builder.setRetryImageScaleType(getScaleType(gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_failureImage) {
                        builder.setFailureImage(getDrawable2(context, gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_failureImageScaleType) {
                        builder.setFailureImageScaleType(getScaleType(gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_progressBarImageScaleType) {
                        builder.setProgressBarImageScaleType(getScaleType(gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_progressBarAutoRotateInterval) {
                        // Only recorded here, because wrapping needs the final progress bar image,
                        // which may be set later in the loop.
                        progressBarAutoRotateInterval =
                                gdhAttrs.getInteger(index, progressBarAutoRotateInterval);
                    } else if (index == R.styleable.GenericDraweeHierarchy_backgroundImage) {
                        builder.setBackground(getDrawable2(context, gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_overlayImage) {
                        builder.setOverlay(getDrawable2(context, gdhAttrs, index));
                    } else if (index == R.styleable.GenericDraweeHierarchy_roundAsCircle) {
                        // Applied at once, since the circle setting needs no other attribute; it
                        // defaults to false when read.
                        getRoundingParams(builder).setRoundAsCircle(gdhAttrs.getBoolean(index, false));
                    } else if (index == R.styleable.GenericDraweeHierarchy_roundedCornerRadius) {
                        // Stored in pixels; the corner flags may come after it, so the radii are
                        // set only once the loop ends.
                        roundedCornerRadius = gdhAttrs.getDimensionPixelSize(index, roundedCornerRadius);
                    } else if (index  == R.styleable.GenericDraweeHierarchy_roundTopLeft) {
                        roundTopLeft = gdhAttrs.getBoolean(index, roundTopLeft);
                    } else if (index == R.styleable.GenericDraweeHierarchy_roundTopRight) {
                        roundTopRight = gdhAttrs.getBoolean(index, roundTopRight);
                    } else if (index  == R.styleable.GenericDraweeHierarchy_roundBottomLeft) {
                        roundBottomLeft = gdhAttrs.getBoolean(index, roundBottomLeft);
                    } else if (index == R.styleable.GenericDraweeHierarchy_roundBottomRight) {
                        roundBottomRight = gdhAttrs.getBoolean(index, roundBottomRight);
                    } else if (index == R.styleable.GenericDraweeHierarchy_roundWithOverlayColor) {
                        getRoundingParams(builder).setOverlayColor(gdhAttrs.getColor(index, 0));
                    } else if (index == R.styleable.GenericDraweeHierarchy_roundingBorderWidth) {
                        getRoundingParams(builder).setBorderWidth(
                                gdhAttrs.getDimensionPixelSize(index, 0));
                    } else if (index == R.styleable.GenericDraweeHierarchy_roundingBorderColor) {
                        getRoundingParams(builder).setBorderColor(gdhAttrs.getColor(index, 0));
                    } else if (index == R.styleable.GenericDraweeHierarchy_roundingBorderPadding) {
                        getRoundingParams(builder).setPadding(gdhAttrs.getDimensionPixelSize(index, 0));
                    }
                }
            } finally {
                // Recycling in finally releases the typed array even when getScaleType throws for
                // a bad value.
                gdhAttrs.recycle();
            }
        }

        // The image is wrapped in an auto-rotating drawable only when an image exists and the
        // interval is positive.
        if (builder.getProgressBarImage() != null && progressBarAutoRotateInterval > 0) {
            builder.setProgressBarImage(
                    new AutoRotateDrawable(builder.getProgressBarImage(), progressBarAutoRotateInterval));
        }

        if (roundedCornerRadius > 0) {
            // Arguments go top-left, top-right, bottom-right, bottom-left; for example, radius 8
            // with roundTopLeft false gives 0, 8, 8, 8.
            getRoundingParams(builder).setCornersRadii(
                    roundTopLeft ? roundedCornerRadius : 0,
                    roundTopRight ? roundedCornerRadius : 0,
                    roundBottomRight ? roundedCornerRadius : 0,
                    roundBottomLeft ? roundedCornerRadius : 0);
        }

        return builder;
    }

}
