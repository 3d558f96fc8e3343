/*
 * Looks up stored User records in the Realm it is given, by userId, and reads the auth token from
 * the match.
 */
package com.ixtatia.android.mvp.common.local;

import com.ixtatia.android.mvp.common.local.model.User;

import io.realm.Realm;

public class AccountContextHelper {

    private final Realm realm;

    public AccountContextHelper(final Realm realm) {
        this.realm = realm;
    }

    public String getAuthToken(long userId) {
        User currentLoggedUser = getCurrentLoggedUser(userId);
        // An unknown userId is an error here, not a null token; a stored user with no token still
        // returns null.
        if (currentLoggedUser == null) throw new RuntimeException("User not logged in");
        return currentLoggedUser.getToken();
    }

    public User getCurrentLoggedUser(long userId) {
        User notManagedUser = realm.where(User.class).equalTo("userId", userId).findFirst();

        User managedUser = null;

        if (notManagedUser != null) {
            // copyFromRealm gives a detached copy, so the caller's User stays usable apart from
            // this Realm instance.
            managedUser = realm.copyFromRealm(notManagedUser);
        }

        return managedUser;
    }
}
