/*
 * Turns the encoded bytes of an EncodedImage into a Bitmap wrapped in a CloseableReference. decode
 * and decodeSampled build BitmapFactory.Options from the image's sample size and the requested
 * config, then hand the byte buffer to a subclass's decodeStream or decodeSampledStream.
 * verifyBitmap then registers the result with the shared BitmapCounter. The byte buffer reference
 * is closed after decoding, whether decoding succeeds or throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.facebook.imagepipeline.nativecode.Bitmaps;

abstract class BaseBitmapDecoder implements ImageDecoder {
    protected static final byte[] JPEG_EOI = {-1, -39};
    private final BitmapCounter pool = BitmapCounterProvider.get();

    /**
     * Compares the last two of the first length bytes with the values in JPEG_EOI. A length under
     * 2 returns false before any read, so a negative index is never reached.
     */
    protected static boolean endsWithEoi(CloseableReference<PooledByteBuffer> imageBuffer, int length) {
        PooledByteBuffer buf = imageBuffer.get();
        return length >= 2 && buf.read(length - 2) == -1 && buf.read(length - 1) == -39;
    }

    private static BitmapFactory.Options createDecodeOptions(int sampleSize, Bitmap.Config bitmapConfiguration) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPreferredConfig = bitmapConfiguration;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = sampleSize;
        // inMutable exists only from API level 11, so older platforms skip it.
        if (Build.VERSION.SDK_INT >= 11) {
            options.inMutable = true;
        }
        return options;
    }

    abstract Bitmap decodeSampledStream(CloseableReference<PooledByteBuffer> closeableReference, int i, BitmapFactory.Options options);

    abstract Bitmap decodeStream(CloseableReference<PooledByteBuffer> closeableReference, BitmapFactory.Options options);

    @Override
    public CloseableReference<Bitmap> decodeSampled(EncodedImage encodedImage, Bitmap.Config bitmapConfiguration, int sampleSize) {
        BitmapFactory.Options options = createDecodeOptions(encodedImage.getSampleSize(), bitmapConfiguration);
        CloseableReference<PooledByteBuffer> ref = encodedImage.getByteBufferRef();
        NullChecker.checkNotNull(ref);
        try {
            return verifyBitmap(decodeSampledStream(ref, sampleSize, options));
        } finally {
            CloseableReference.closeSafely(ref);
        }
    }

    @Override
    public CloseableReference<Bitmap> decode(EncodedImage encodedImage, Bitmap.Config bitmapConfiguration) {
        BitmapFactory.Options options = createDecodeOptions(encodedImage.getSampleSize(), bitmapConfiguration);
        CloseableReference<PooledByteBuffer> ref = encodedImage.getByteBufferRef();
        NullChecker.checkNotNull(ref);
        try {
            return verifyBitmap(decodeStream(ref, options));
        } finally {
            CloseableReference.closeSafely(ref);
        }
    }

    /**
     * A bitmap is rejected if Bitmaps.a throws or if the counter refuses it, and either way it is
     * recycled before the exception leaves. An accepted bitmap is wrapped with the counter's
     * releaser, which runs once the reference is closed.
     */
    public CloseableReference<Bitmap> verifyBitmap(Bitmap bitmap) {
        try {
            Bitmaps.a(bitmap);
        } catch (Exception bitmapException) {
            bitmap.recycle();
            throw Throwables.propagate(bitmapException);
        }
        if (!this.pool.increase(bitmap)) {
            bitmap.recycle();
            throw new InvalidBitmapException();
        }
        return CloseableReference.of(bitmap, this.pool.getReleaser());
    }
}
