/*
 * Gson data model for one entry of a users list: owner and watcher emails, names, a notification
 * flag, an access status string and metadata entries, with public fields mirrored by plain
 * getters.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model.remote;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("ownerEmail")
    public String ownerEmail;

    @SerializedName("watcherEmail")
    public String watcherEmail;

    @SerializedName("firstname")
    public String firstname;

    @SerializedName("lastname")
    public String lastname;

    /**
     * Boxed Boolean, so it is null when the JSON omits the value and callers must check it before
     * unboxing.
     */
    @SerializedName("notifications")
    public Boolean notifications;

    @SerializedName("accessStatus")
    public String accessStatus;

    /**
     * Initialized empty so that getMetadata returns a list even when the key is absent.
     */
    @SerializedName("metadata")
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
