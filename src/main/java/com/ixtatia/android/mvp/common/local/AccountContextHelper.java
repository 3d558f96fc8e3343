package com.ixtatia.android.mvp.common.local;

import com.ixtatia.android.mvp.common.local.model.User;

import io.realm.m;

public class AccountContextHelper {

    private final m realm;

    public AccountContextHelper(final m realm) {
        this.realm = realm;
    }

    public String getAuthToken(long userId) {
        User currentLoggedUser = getCurrentLoggedUser(userId);
        // No stored User with this id is treated as not logged in and ends in an unchecked
        // exception.
        if (currentLoggedUser == null) throw new RuntimeException("User not logged in");
        return currentLoggedUser.getToken();
    }

    public User getCurrentLoggedUser(long userId) {
        // Looks up by userId; with no match the result is null and the method returns null.
        User notManagedUser = realm.q1(User.class).e("userId", userId).k();

        User managedUser = null;

        if (notManagedUser != null) {
            managedUser = realm.P(notManagedUser);
        }

        return managedUser;
    }
}
