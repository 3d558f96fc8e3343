/*
 * Realm-persisted account record keyed in queries by userId, holding the email, password, tracking
 * id, auth token and token expiry for one user. The UserBoundRealmObject methods expose and set
 * the userId, so code written against that interface can handle it.
 */
package com.ixtatia.android.mvp.common.local.model;

import com.ixtatia.android.mvp.common.data_structure.UserBoundRealmObject;

import io.realm.RealmObject;

public class User extends RealmObject implements UserBoundRealmObject {

    private long userId;
    private String trackingId;
    private String email;
    private String password;
    private String token;

    /**
     * Boxed Long, so an unset expiry is null rather than zero.
     */
    private Long tokenExpired;

    public User() {
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public Long getTokenExpired() {
        return tokenExpired;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * Matches the "userId" field that AccountContextHelper queries on.
     */
    @Override
    public long getUserId() {
        return userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpired(Long tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
