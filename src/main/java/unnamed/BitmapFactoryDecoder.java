/*
 * Decodes encoded images into mutable bitmaps that reuse memory from a bitmap pool. Both public
 * decode methods first call getDecodeOptions, which runs a bounds-only pass to learn the image
 * size. They then call decodeFromStream, which takes a pooled bitmap of that size as inBitmap and
 * a 16 KB scratch buffer as inTempStorage. decodeJpeg also cuts the stream to the given length and
 * appends an end-of-image marker when one is missing. If decoding throws a RuntimeException and
 * the config is not ARGB_8888, the image is decoded again as ARGB_8888 through decodeStaticImage.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

import javax.annotation.concurrent.ThreadSafe;

@TargetApi(21)
@ThreadSafe
public class BitmapFactoryDecoder
  implements ImageDecoder
{
  // JPEG end-of-image marker, appended to streams that lack it
  private static final byte[] EOI_TAIL_BYTES = { -1, -39 };
  /**
   * Source of the bitmaps the decoder writes into; a bitmap whose decode fails or is rejected goes
   * back here.
   */
  private final BitmapPool bitmapPool;
  /**
   * Scratch buffers for BitmapFactory; the constructor seeds it with paramInt buffers of 16384
   * bytes each.
   */
  final ByteBufferPool<ByteBuffer> decodeBuffers;
  
  public BitmapFactoryDecoder(BitmapPool paramBitmapPool, int paramInt, ByteBufferPool paramByteBufferPool)
  {
    bitmapPool = paramBitmapPool;
    decodeBuffers = paramByteBufferPool;
    int i = 0;
    while (i < paramInt)
    {
      decodeBuffers.release(ByteBuffer.allocate(16384));
      i++;
    }
  }
  
  private static BitmapFactory.Options getDecodeOptions(EncodedImage paramEncodedImage, Bitmap.Config paramConfig)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inSampleSize = paramEncodedImage.getSampleSize();
    // This first pass only fills outWidth and outHeight, which decodeFromStream needs to size the
    // pooled bitmap.
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(paramEncodedImage.getInputStream(), null, localOptions);
    // A value of -1 in either dimension means the bounds pass could not read the image, so it is
    // rejected with IllegalArgumentException.
    if ((localOptions.outWidth != -1) && (localOptions.outHeight != -1))
    {
      localOptions.inJustDecodeBounds = false;
      localOptions.inDither = true;
      localOptions.inPreferredConfig = paramConfig;
      localOptions.inMutable = true;
      return localOptions;
    }
    throw new IllegalArgumentException();
  }
  
  @Override
  public CloseableReference<Bitmap> decodeJpeg(EncodedImage paramEncodedImage, Bitmap.Config paramConfig, int paramInt)
  {
    boolean bool = paramEncodedImage.hasEndOfImage(paramInt);
    BitmapFactory.Options localOptions = getDecodeOptions(paramEncodedImage, paramConfig);
    InputStream localInputStream = paramEncodedImage.getInputStream();
    NullChecker.checkNotNull(localInputStream);
    // Only the first paramInt bytes are decoded, e.g. a 10000-byte image with paramInt 6000 is
    // read as 6000 bytes; hasEndOfImage above was checked against the same length.
    if (paramEncodedImage.getSize() > paramInt) {
      localInputStream = new LengthLimitedInputStream(localInputStream, paramInt);
    }
    if (!bool) {
      localInputStream = new EndOfImageInputStream(localInputStream, EOI_TAIL_BYTES);
    }
    boolean bool1 = localOptions.inPreferredConfig != Bitmap.Config.ARGB_8888;
    try
    {
      return decodeFromStream(localInputStream, localOptions);
    }
    catch (RuntimeException localRuntimeException)
    {
      if (bool1) {
        // The retry goes through decodeStaticImage, so it reads the whole stream without the
        // length limit or the appended marker.
        return decodeStaticImage(paramEncodedImage, Bitmap.Config.ARGB_8888);
      }
      throw localRuntimeException;
    }
  }
  
  @Override
  public CloseableReference<Bitmap> decodeStaticImage(EncodedImage paramEncodedImage, Bitmap.Config paramConfig)
  {
    BitmapFactory.Options localOptions = getDecodeOptions(paramEncodedImage, paramConfig);
    boolean bool = localOptions.inPreferredConfig != Bitmap.Config.ARGB_8888;
    try
    {
      return decodeFromStream(paramEncodedImage.getInputStream(), localOptions);
    }
    catch (RuntimeException localRuntimeException)
    {
      if (bool) {
        return decodeStaticImage(paramEncodedImage, Bitmap.Config.ARGB_8888);
      }
      throw localRuntimeException;
    }
  }
  
  protected CloseableReference<Bitmap> decodeFromStream(InputStream paramInputStream, BitmapFactory.Options paramOptions)
  {
    NullChecker.checkNotNull(paramInputStream);
    // Byte size of the target bitmap, from the bounds found by getDecodeOptions and the chosen
    // config; the pool is asked for a bitmap of that size.
    int i = BitmapUtil.getSizeInBytes(paramOptions.outWidth, paramOptions.outHeight, paramOptions.inPreferredConfig);
    Bitmap localBitmap1 = bitmapPool.get(i);
    Objects.requireNonNull(localBitmap1, "BitmapPool.get returned null");
    paramOptions.inBitmap = localBitmap1;
    ByteBuffer localByteBuffer = decodeBuffers.acquire();
    // An empty buffer pool does not stop decoding: a fresh buffer is made here, and the finally
    // block then releases it into the pool as well.
    if (localByteBuffer == null) {
      localByteBuffer = ByteBuffer.allocate(16384);
    }
    Bitmap localBitmap2;
    try
    {
      paramOptions.inTempStorage = localByteBuffer.array();
      localBitmap2 = BitmapFactory.decodeStream(paramInputStream, null, paramOptions);
    }
    catch (RuntimeException localRuntimeException)
    {
      // On a failed decode the borrowed bitmap goes back to the pool before the exception
      // propagates, while the finally block still returns the scratch buffer.
      bitmapPool.put(localBitmap1);
      throw localRuntimeException;
    }
    finally
    {
      decodeBuffers.release(localByteBuffer);
    }
    // The decoder must have reused the pooled bitmap
    if (localBitmap1 != localBitmap2)
    {
      bitmapPool.put(localBitmap1);
      localBitmap2.recycle();
      throw new IllegalStateException();
    }
    return CloseableReference.of(localBitmap2, bitmapPool);
  }
}
