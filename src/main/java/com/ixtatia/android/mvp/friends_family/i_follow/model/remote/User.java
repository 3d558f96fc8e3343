package com.ixtatia.android.mvp.friends_family.i_follow.model.remote;

import java.util.ArrayList;
import java.util.List;

import unnamed.Alias;

public class User {

    @Alias("ownerEmail")
    public String ownerEmail;

    @Alias("watcherEmail")
    public String watcherEmail;

    @Alias("firstname")
    public String firstname;

    @Alias("lastname")
    public String lastname;

    /**
     * Boxed so that an absent notifications flag stays null instead of reading as false.
     */
    @Alias("notifications")
    public Boolean notifications;

    @Alias("accessStatus")
    public String accessStatus;

    /**
     * Stays an empty list, never null, when no metadata is sent.
     */
    @Alias("metadata")
    public final List<Metadata> metadata = new ArrayList<Metadata>();

    public String getAccessStatus() {
        return accessStatus;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public List<Metadata> getMetadata() {
        return metadata;
    }

    public Boolean getNotifications() {
        return notifications;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public String getWatcherEmail() {
        return watcherEmail;
    }
}
