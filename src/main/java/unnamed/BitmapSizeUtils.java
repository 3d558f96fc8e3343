/*
 * Decides whether an image is big enough by scaling each side by 4/3 and requiring both results to
 * reach 2048. For rotations of 90 or 270 degrees, the width and height are swapped before the
 * check.
 */
package unnamed;

public final class BitmapSizeUtils {
    // Scale factor of 4/3 applied to each dimension.
    private static final float EXPAND_RATIO = 1.3333334f;

    // Both scaled dimensions must reach 2048.
    public static boolean isLargeEnough(
            final int imageWidth, final int imageHeight, final ResizeOptions resizeOptions) {
        return (scaleDimension(imageWidth) >= 2048) && (scaleDimension(imageHeight) >= 2048);
    }

    public static boolean isLargeEnoughWithRotation(final EncodedImage encodedImage,
                                                    final ResizeOptions resizeOptions) {
        // A missing image never counts as large enough.
        if (encodedImage == null) {
            return false;
        }

        final int rotationAngle = encodedImage.getRotationAngle();
        // Only quarter turns swap sides. For example, a 1500 by 1600 image rotated 90 degrees is
        // tested as 1600 by 1500, and 1500 scales to 2000, so it fails.
        if (rotationAngle != 90 && rotationAngle != 270) {
            return isLargeEnough(encodedImage.getWidth(), encodedImage.getHeight(), resizeOptions);
        }
        return isLargeEnough(encodedImage.getHeight(), encodedImage.getWidth(), resizeOptions);
    }

    public static int scaleDimension(final int dimension) {
        // The cast truncates toward zero. For example, 1536 scales to 2048 and passes, while 1535
        // scales to 2046 and fails.
        return (int) (dimension * EXPAND_RATIO);
    }
}
