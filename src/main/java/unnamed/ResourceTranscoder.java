/*
 * Extends ResourceHandler with a per-CacheKey check, a decode that may throw IOException, and a
 * fallback.
 */
package unnamed;

import java.io.IOException;

public interface ResourceTranscoder extends ResourceHandler {

    boolean handles(CacheKey key);

    DecodedResource decode(CacheKey key, DecodeOptions opts) throws IOException;

    DecodedResource getFallback(CacheKey key);
}
