/*
 * Declares decoding a Bitmap from a FileDescriptor with padding and options, and setting a
 * member-less Callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.FileDescriptor;

public interface BitmapDecoder {
  interface Callback {}

  Bitmap decode(FileDescriptor fd, Rect outPadding, BitmapFactory.Options options);

  void setCallback(Callback callback);
}
