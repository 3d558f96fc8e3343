package unnamed;

import android.content.Context;

import com.ixtatia.android.provider.ProfileProvider;

/**
 * What the app knows of a user of this phone.
 */
public final class UserUtils {

    private UserUtils() {
    }

    /** The name on the user's profile, or null when the user has none. */
    public static String getUserName(Context context, long userId) {
        UserProfile profile = ProfileProvider.getProfile(context, userId);
        return profile != null ? profile.name : null;
    }
}
