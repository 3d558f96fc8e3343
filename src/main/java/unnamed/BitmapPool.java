package unnamed;

import android.graphics.Bitmap;

/**
 * An interface for a pool of {@link android.graphics.Bitmap Bitmap}s.
 */
public interface BitmapPool {

  /**
   * Trims the pool.
   *
   * @param level The memory level to trim to.
   */
  void trimMemory( int level);

  /**
   * Adds the given {@link android.graphics.Bitmap} to the pool.
   *
   * @param bitmap The {@link Bitmap} to put into the pool.
   */
  void put( Bitmap bitmap);

  /**
   * Returns a {@link android.graphics.Bitmap} of the given width, height and
   * {@link android.graphics.Bitmap.Config} that may contain existing pixel data.
   *
   * @param width The desired width of the {@link android.graphics.Bitmap} to return.
   * @param height The desired height of the {@link android.graphics.Bitmap} to return.
   * @param config The desired {@link android.graphics.Bitmap.Config} of the {@link android.graphics.Bitmap} to return.
   */
  Bitmap getDirty( int width,  int height,  Bitmap.Config config);

  /**
   * Returns a {@link Bitmap} of the given width, height and
   * {@link android.graphics.Bitmap.Config}.
   *
   * @param width The desired width of the {@link android.graphics.Bitmap} to return.
   * @param height The desired height of the {@link android.graphics.Bitmap} to return.
   * @param config The desired {@link android.graphics.Bitmap.Config} of the {@link android.graphics.Bitmap} to return.
   */
  Bitmap get( int width,  int height,  Bitmap.Config config);

  /**
   * Clears the pool.
   */
  void clearMemory();
}
