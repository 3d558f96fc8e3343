/*
 * Gson-mapped reply to a push registration; status is readable, while data is parsed but has no
 * getter.
 */
package com.ixtatia.android.fcm.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushRegistrationResponse {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("data")
    @Expose
    private String data = null;

    public String getStatus() {
        return status;
    }
}
