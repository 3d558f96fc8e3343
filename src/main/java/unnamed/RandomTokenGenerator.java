/*
 * Produces random tokens from 16 SecureRandom bytes, Base64-encoded as URL-safe text without
 * padding or line breaks, giving 22 characters.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomTokenGenerator {
    private static final Random RANDOM = new SecureRandom();
    public static String generateToken() {
        byte[] RND_BYTES = new byte[16];
        RANDOM.nextBytes(RND_BYTES);
        return Base64.encodeToString(RND_BYTES, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
