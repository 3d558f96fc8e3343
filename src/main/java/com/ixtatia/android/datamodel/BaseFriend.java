/*
 * Common fields for a link between a user and a friend; isApproved needs a non-null accessStatus
 * and is true only for 1.
 */
package com.ixtatia.android.datamodel;

public class BaseFriend extends BaseEntity {
    public Long userId;
    public Long friendId;
    public String friendEmail;
    public Integer accessStatus;
    public Integer syncStatus;

    public boolean isApproved() {
        return accessStatus.intValue() == 1;
    }
}
