package unnamed;

import com.facebook.imagepipeline.request.ImageRequest;

import javax.annotation.Nullable;

/**
 * Creates ImageRequestKey values from an image request and a caller context.
 *
 */
public interface ImageFetcher {
  ImageRequestKey fetchDecodedImage(ImageRequest imageRequest, Object callerContext);

  ImageRequestKey fetchEncodedImage(ImageRequest imageRequest, Object callerContext);

  ImageRequestKey fetchImage(ImageRequest imageRequest, @Nullable Object callerContext);
}
