// Stand-in for the Branch SDK's preference helper (io.branch.sdk.android:library, PrefHelper), which
// no registry serves: getInstance, saveBranchAnalyticsData, getBranchAnalyticsData,
// clearBranchAnalyticsData. The analytics data is kept in memory.
package io.branch.referral;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefHelper {
    /**
     * Every event shares this fixed key, where Branch keys each list by the session id.
     */
    private static final String SESSION_KEY = "session";
    private static PrefHelper instance;
    private JSONObject analyticsData = new JSONObject();

    public static synchronized PrefHelper getInstance(Context context) {
        if (instance == null) instance = new PrefHelper();
        return instance;
    }

    /** Appends one event to the current session's list. */
    public synchronized void saveBranchAnalyticsData(JSONObject eventData) {
        try {
            JSONArray events = analyticsData.optJSONArray(SESSION_KEY);
            if (events == null) {
                events = new JSONArray();
                analyticsData.put(SESSION_KEY, events);
            }
            events.put(eventData);
        } catch (JSONException ignored) {
        }
    }

    public synchronized JSONObject getBranchAnalyticsData() {
        return analyticsData;
    }

    public synchronized void clearBranchAnalyticsData() {
        analyticsData = new JSONObject();
    }
}
