/*
 * Turns a server reply listing followed users into Following records in two steps. parseList pulls
 * the users array from the response data and parses each entry into a FollowingResponse holding
 * the raw access status and owner email. convertToFollowingList then maps those onto Following
 * objects tied to the current user.
 */
package com.ixtatia.android.io.network.response;

import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.datamodel.Following;
import com.ixtatia.android.io.network.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingResponse {

	public String accessStatus;
	public String ownerEmail;

	public FollowingResponse() {
	}

	/**
	 * Returns null when the string is not a JSON object; optString turns missing keys into empty
	 * strings rather than null.
	 */
	private static FollowingResponse parse(String followingJsonString) {
		JSONObject followingsJson;
		FollowingResponse following = null;

		try {
			followingsJson = new JSONObject(followingJsonString);
			following = new FollowingResponse();
			following.accessStatus = followingsJson.optString("accessStatus");
			following.ownerEmail = followingsJson.optString("ownerEmail");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return following;
	}

	public static List<Following> convertToFollowingList(List<FollowingResponse> followingResponses) {
		List<Following> followingList = new ArrayList<>(followingResponses.size() + 1);
		for (FollowingResponse ff : followingResponses) {
			Following following = new Following();
			following.userId = MvpApplication.getApplication().getCurrentUserId();
			following.friendEmail = ff.ownerEmail;
			// Only the exact string APPROVED gives 1; any other status, including the empty string
			// from a missing key, gives 0.
			if (ff.accessStatus.equals("APPROVED")) {
				following.accessStatus = 1;
			} else {
				following.accessStatus = 0;
			}
			followingList.add(following);
		}

		return followingList;
	}

	public static List<FollowingResponse> parseList(String rawJsonString) {
		int followingArraySize;
		String followingJsonString;
		List<FollowingResponse> followingList;

		try {
			// Each array element is read as a string and reparsed by parse; any JSONException here
			// discards the whole list and returns null.
			JSONArray followingArray = JSONParser.getResponseData(rawJsonString).getJSONArray("users");
			followingArraySize = followingArray.length();
			followingList = new ArrayList<FollowingResponse>(followingArraySize);
			for (int i = 0; i < followingArraySize; i++) {
				followingJsonString = followingArray.getString(i);
				followingList.add(FollowingResponse.parse(followingJsonString));
			}

		} catch (JSONException e) {
			followingList = null;
		}

		return followingList;
	}
}
