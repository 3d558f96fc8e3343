/*
 * Wraps the Bitmap already held by a ByteBufferSource in a pooled Resource. decode ignores the
 * requested size and options, and handles accepts every source.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResourceDecoder implements ResourceDecoder<ByteBufferSource, Bitmap> {
    private final BitmapPool bitmapPool;

    public BitmapResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(ByteBufferSource imageStream, int width, int height, DecodeOptions options) {
        return BitmapResource.obtain(imageStream.getBitmap(), this.bitmapPool);
    }

    @Override
    public boolean handles(ByteBufferSource imageStream, DecodeOptions options) {
        return true;
    }
}
