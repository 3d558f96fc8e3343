/*
 * Groups the relative paths of the follower and following endpoints, one nested interface each,
 * and builds the Authorization header from the token the application object holds.
 */
package com.ixtatia.android.io.network;

/**
 * The cloud API's older endpoints, called through NetworkRequestHelper: paths under the API's
 * base URL.
 */
public interface NetworkContract {

    interface GetFollowers {
        String URI = "user/followers";
    }

    interface InviteFollower {
        String URI = "user/followers/invite";
    }

    interface DeleteFollower {
        String URI = "user/followers/delete";
    }

    interface GetFollowings {
        String URI = "user/followings";
    }

    /** Approves the following of a user who invited this one. */
    interface CreateUpdateReminder {
        String URI = "user/followings/approve";
    }

    interface DeleteFollowing {
        String URI = "user/followings/delete";
    }

    /** The signed-in user's credentials, as the Authorization header of a request. */
    final class OAuthData {
        private OAuthData() {
        }

        /** Bearer and the user's access token, or null when no one is signed in. */
        public static String generateAuthorization() {
            String token = com.ixtatia.android.mvp.MvpApplication.getApplication().getAuthToken();
            // Callers must handle null, since no header can be formed without a token; otherwise
            // the value is Bearer, a space, then the token.
            return token == null ? null : "Bearer " + token;
        }
    }
}
