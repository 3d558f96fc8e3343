/*
 * parseList turns the answer's raw JSON into FollowerResponse objects, and convertToFollowerList
 * turns those into Follower rows for the signed-in user, so they run in that order. parseList
 * gives null on a JSON failure. convertToFollowerList throws NullPointerException on a null list,
 * so callers check parseList's result first.
 */
package com.ixtatia.android.io.network.response;

import com.ixtatia.android.datamodel.Follower;
import com.ixtatia.android.io.network.JSONParser;
import com.ixtatia.android.mvp.MvpApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One user whom the signed-in user invited to follow them, as the API lists them: the invitee's
 * e-mail address and whether they accepted ("APPROVED").
 */
public class FollowerResponse {

    public String accessStatus;
    public String recipientEmail;

    public static List<Follower> convertToFollowerList(List<FollowerResponse> followerResponses) {
        List<Follower> followers = new ArrayList<>(followerResponses.size());
        for (FollowerResponse response : followerResponses) {
            Follower follower = new Follower();
            // Every row gets the signed-in user's id from the application. This needs the
            // application's onCreate to have run, and it is null when nobody is signed in.
            follower.userId = MvpApplication.getApplication().getCurrentUserId();
            follower.friendEmail = response.recipientEmail;
            // Only the exact, case-sensitive "APPROVED" gives 1; "approved", other text or the
            // empty string from a missing field give 0.
            follower.accessStatus = "APPROVED".equals(response.accessStatus) ? 1 : 0;
            followers.add(follower);
        }
        return followers;
    }

    /**
     * The "users" of the answer's data, or null when the answer holds no such list.
     */
    public static List<FollowerResponse> parseList(String rawJsonString) {
        try {
            // A missing "users" array, or a non-object entry below, raises JSONException and the
            // whole result becomes null, not a partial list.
            JSONArray users = JSONParser.getResponseData(rawJsonString).getJSONArray("users");
            List<FollowerResponse> followers = new ArrayList<>(users.length());
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                FollowerResponse follower = new FollowerResponse();
                // optString yields "" for a missing field, so both fields are never null.
                follower.accessStatus = user.optString("accessStatus");
                follower.recipientEmail = user.optString("recipientEmail");
                followers.add(follower);
            }
            return followers;
        } catch (JSONException e) {
            return null;
        }
    }
}
