/*
 * Response model deserialized by Gson, whose users array becomes a list of User entries.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model.remote;

import com.ixtatia.android.mvp.common.gson_annotation.ConvertData;
import com.ixtatia.android.mvp.common.remote.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.Nested;

@ConvertData
public class GetIFollowUserResponse extends BaseResponse {

    /**
     * Starts as an empty list through the no-argument constructor, so a response without a users
     * key yields an empty list rather than null.
     */
    @SerializedName("users")
    @Nested
    public final List<User> users = new ArrayList<User>();

    public GetIFollowUserResponse() {
        super("success");
    }

    public List<User> getUsers() {
        return users;
    }
}
