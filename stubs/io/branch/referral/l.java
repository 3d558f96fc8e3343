// Stand-in for the Branch SDK's preference helper (io.branch.sdk.android:library, PrefHelper), which
// no registry serves, under the minified names that the callers use: B getInstance,
// Y saveBranchAnalyticsData, m getBranchAnalyticsData, d clearBranchAnalyticsData. The analytics
// data is kept in memory.
package io.branch.referral;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class l {
    private static final String SESSION_KEY = "session";
    private static l instance;
    private JSONObject analyticsData = new JSONObject();

    public static synchronized l B(Context context) {
        if (instance == null) instance = new l();
        return instance;
    }

    /** Appends one event to the current session's list. */
    public synchronized void Y(JSONObject eventData) {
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

    public synchronized JSONObject m() {
        return analyticsData;
    }

    public synchronized void d() {
        analyticsData = new JSONObject();
    }
}
