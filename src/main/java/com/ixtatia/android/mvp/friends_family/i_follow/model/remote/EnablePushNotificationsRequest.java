/*
 * Request body serialized by Gson, carrying an email and an enabled flag sent as text.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model.remote;

import com.google.gson.annotations.SerializedName;

public class EnablePushNotificationsRequest {

    @SerializedName("email")
    public final String email;

    @SerializedName("enabled")
    public final String enabled;

    public EnablePushNotificationsRequest(final String email, Boolean value) {
        this.email = email;
        // String.valueOf turns true into "true", false into "false" and a null Boolean into
        // "null".
        this.enabled = String.valueOf(value);
    }
}
