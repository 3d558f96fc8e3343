/*
 * Multiplexer for decoded image references keyed by a pair of bitmap cache key and request level.
 * Requests for the same image share work only when their levels also match.
 */
package unnamed;

import android.util.Pair;

import com.facebook.imagepipeline.request.ImageRequest;

public class RequestLevelKeyFactory extends KeyedMultiplexer<Pair<BitmapCacheKey, ImageRequest.RequestLevel>, ImageReference<DecodedImage>> {
    private final ImageFetcher keyFactory;

    public RequestLevelKeyFactory(ImageFetcher keyFactory, UpstreamProducer producer) {
        super(producer);
        this.keyFactory = keyFactory;
    }

    @Override
    public ImageReference<DecodedImage> cloneResult(ImageReference<DecodedImage> reference) {
        return ImageReference.copyOf(reference);
    }

    @Override
    protected Pair<BitmapCacheKey, ImageRequest.RequestLevel> createKey(RequestContext consumerContext) {
        // The cache key comes from the fetcher using the request and the caller context, then is
        // paired with the consumer's request level.
        return Pair.create(this.keyFactory.fetchDecodedImage(consumerContext.getImageRequest(), consumerContext.getCallerContext()), consumerContext.getRequestLevel());
    }
}
