/*
 * Looks up a stored user through SessionHelper and returns its e-mail address, or null when no
 * user has that id.
 */
package unnamed;

import android.content.Context;

/**
 * What the app knows of a user of this phone.
 */
public final class UserUtils {

    private UserUtils() {
    }

    /** The name the user signed in with (their e-mail address), or null for an unknown user. */
    public static String getUserName(Context context, long userId) {
        UserEntity user = SessionHelper.findUser(context, userId);
        return user != null ? user.getEmail() : null;
    }
}
