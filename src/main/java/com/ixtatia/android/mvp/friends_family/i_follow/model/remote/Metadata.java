/*
 * Gson maps each JSON field onto the public field of the same name. All values except date arrive
 * as strings, so callers must parse the numbers themselves.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model.remote;

import com.google.gson.annotations.SerializedName;

/**
 * The last measurement of one kind of a person the user follows: type "bp" (data1 systolic,
 * data2 diastolic, data3 pulse) or "weight" (data1 the weight in kg), taken at date (ms).
 */
public class Metadata {
    @SerializedName("type")
    public String type;
    /**
     * A boxed Long, so a missing date stays null.
     */
    @SerializedName("date")
    public Long date;
    @SerializedName("data1")
    public String data1;
    @SerializedName("data2")
    public String data2;
    @SerializedName("data3")
    public String data3;
}
