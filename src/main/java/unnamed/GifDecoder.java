/*
 * Declares a frame decoder that yields bitmaps and exposes its data as a ByteBuffer, with a nested
 * provider that hands out bitmaps and byte and int arrays of requested sizes and takes them back.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface GifDecoder {

  interface BitmapProvider {
    Bitmap obtain(int width, int height, Bitmap.Config config);

    int[] obtainIntArray(int size);

    void release(Bitmap bitmap);

    void release(byte[] bytes);

    byte[] obtainByteArray(int size);

    void release(int[] array);
  }

  Bitmap getNextFrame();

  void b();

  int c();

  void clear();

  int d();

  void setDefaultBitmapConfig(Bitmap.Config config);

  void f();

  int g();

  ByteBuffer getData();

  int h();
}
