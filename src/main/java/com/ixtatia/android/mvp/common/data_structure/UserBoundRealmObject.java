/*
 * Contract for stored objects that expose a user ID that can be read and set.
 */
package com.ixtatia.android.mvp.common.data_structure;

public interface UserBoundRealmObject {
    long getUserId();

    void setUserId(long userId);
}
