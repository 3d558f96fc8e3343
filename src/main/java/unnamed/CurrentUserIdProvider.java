/*
 * Implementers supply two abstract getters; the default methods only forward to them, so the
 * paired names always agree.
 */
package unnamed;

/**
 * Gives the signed-in user's local id and the access token of the session; the application object
 * implements it. The other names are the ones the callers use for the same two values.
 */
public interface CurrentUserIdProvider {

    /** The local id of the signed-in user, or null when nobody is signed in. */
    Long getCurrentUserId();

    /** The session's access token, or null when there is none. */
    String oauthToken();

    default Long currentUserId() {
        // Same value as getCurrentUserId, null included.
        return getCurrentUserId();
    }

    default String getCurrentUserToken() {
        // Same value as oauthToken, null included.
        return oauthToken();
    }
}
