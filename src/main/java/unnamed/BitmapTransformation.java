package unnamed;

import android.graphics.Bitmap;

import javax.annotation.Nullable;

/**
 * Transforms a source bitmap into a new reference. getCacheKey may return null, and getId returns
 * a string naming the transformation.
 */
public interface BitmapTransformation {
  /**
   * Performs transformation of the source bitmap.
   * @param sourceBitmap the bitmap that should be transformed by this transformation
   * @return the transformed bitmap
   */
  CloseableReference<Bitmap> transform(final Bitmap sourceBitmap, TransformationContext transformationContext);

  /**
   * @return a CacheKey for this transformation, or null
   */
  @Nullable
  CacheKey getCacheKey();

  /**
   * Gets a String identifying this transformation.
   */
  String getId();
}
