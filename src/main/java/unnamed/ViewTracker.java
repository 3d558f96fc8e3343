/*
 * Captures the text layout of the current Activity on a timer and stores each capture as a JSON
 * event through PrefHelper. startTracking loads the TrackingConfig rule for the screen and
 * schedules a capture one second later. Each capture either reads text from the view ids the rule
 * lists, or walks the view tree once per screen collecting resource names. Id-based rules repost
 * at their update interval up to maxRuns attempts, and watched lists recapture 1.5 seconds after
 * scrolling stops. stop cancels pending work and detaches scroll listeners, and buildPayload wraps
 * the stored events and then clears them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewTracker {

	/**
	 * Singleton created by getInstance without synchronization.
	 */
	private static ViewTracker instance;

	/**
	 * The event built by the latest capture; stampCloseTime later adds "tc" to this same object.
	 */
	private JSONObject eventData;

	private Handler handler;
	private TextHasher textHasher;
	private WeakReference<Activity> activityRef;
	/**
	 * Attempts since the last scheduleCapture; compared with maxRuns, which each capture refreshes
	 * from the rule.
	 */
	private int runCount;
	private int maxRuns = 15;
	private String pageName;
	/**
	 * Screen names already captured, appended on every capture including repeats. A full tree walk
	 * runs only for names not yet in it, and scheduleCapture stops once its size reaches
	 * config.getMaxScreens().
	 */
	private ArrayList<String> visitedScreens = new ArrayList<>();
	private TrackingConfig config;
	/**
	 * Keyed by the list rule text with its "$" removed, so each rule registers the scroll listener
	 * only once until stop clears the map.
	 */
	private final Map<String, WeakReference<ViewTreeObserver>> observers;


	private Runnable trackRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Counted before the checks, so an attempt that returns early still uses up one of
				// maxRuns.
				runCount++;

				if (!config.isEnabled() || activityRef == null || activityRef.get() == null) {
					return;
				}

				final Activity activity = activityRef.get();
				eventData = new JSONObject();
				eventData.put("ts", System.currentTimeMillis());

				if (!TextUtils.isEmpty(pageName)) {
					eventData.put("rl", pageName);
				}

				String screenName = "/" + activity.getClass().getSimpleName();
				eventData.put("v", screenName);
				final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
				if (root != null) {
					boolean hashText = false;
					// hashText takes the rule's clear-text flag, and "h" records its negation.
					// Without a rule, hashText stays false and "h" is omitted.
					final TrackingConfig.ScreenRule rule = config.getRule(activity);
					hashText = rule != null && rule.isClearText();

					JSONArray ids = null;
					if (rule != null) {
						hashText = rule.isClearText();
						eventData.put("h", !hashText);
						ids = rule.getViewIds();
					}

					// With configured ids, text values go into "cd" with their keys in "ck".
					// Without ids, only resource names are collected, and only on the first visit
					// to this screen.
					if (ids != null && ids.length() > 0) {
						final JSONArray contentKeys = new JSONArray();
						eventData.put("ck", contentKeys);

						JSONArray contentData = new JSONArray();
						eventData.put("cd", contentData);

						collectIdViews(ids, contentData, contentKeys, activity, hashText);
					} else {
						if (!visitedScreens.contains(screenName)) {

							final JSONArray contentKeys = new JSONArray();
							eventData.put("ck", contentKeys);

							collectTextViews(root, contentKeys, activity.getResources());
						}
					}

					visitedScreens.add(screenName);
					io.branch.referral.PrefHelper.getInstance(activity).saveBranchAnalyticsData(eventData);


					// Only id-based rules repost, and only when the interval is at least 500 ms
					// and fewer than maxRuns attempts have run. Any exception in the capture is
					// swallowed by the empty catch below.
					int updateInterval = config.getRule(activity).getUpdateInterval();
					maxRuns = config.getRule(activity).getMaxRuns();
					if (runCount < maxRuns && updateInterval >= 500) {
						if (null != ids && ids.length() > 0) {
							handler.postDelayed(trackRunnable, updateInterval);
						}
					}
				}
			} catch (Exception e) {

			}
		}
	};

	private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			// Each scroll removes the pending delayed capture and posts a new one, so a capture
			// runs 1500 ms after the last scroll, and only while attempts remain.
			handler.removeCallbacks(delayedRunnable);
			if (maxRuns > runCount) {
				handler.postDelayed(delayedRunnable, 1500);
			}
		}
	};

	private Runnable delayedRunnable = new Runnable() {
		@Override
		public void run() {
			// A separate runnable lets the scroll debounce remove its own posts without cancelling
			// a trackRunnable posted by the timer.
			trackRunnable.run();
		}
	};

	private ViewTracker() {
		// new Handler() binds to the calling thread's Looper, so the first getInstance call must
		// come from a thread that has one; every capture then runs on that thread.
		handler = new Handler();
		textHasher = new TextHasher();

		observers = new HashMap<>();
	}


	private void addTextField(String key, View view, boolean hashText, JSONArray content, JSONArray contentKeys) {
		// Anything that is not a TextView, including a null lookup, adds nothing, so content and
		// contentKeys stay the same length.
		if (view instanceof TextView) {
			content.put(readText(view, hashText));
			contentKeys.put(key);
		}
	}

	private void stampCloseTime() {
		try {
			if (eventData != null) {
				eventData.put("tc", System.currentTimeMillis());
			}
		} catch (JSONException e) {
		}
	}

	private void scheduleCapture(Activity activity) {
		// Resets the attempt count and replaces any pending capture, so only one is queued. Once
		// maxScreens screens are recorded, nothing more is scheduled.
		runCount = 0;
		if (visitedScreens.size() < config.getMaxScreens()) {
			handler.removeCallbacks(trackRunnable);
			activityRef = new WeakReference<>(activity);
			handler.postDelayed(trackRunnable, 1000);
		}
	}

	private void collectIdViews(JSONArray ids, JSONArray contentData, JSONArray contentKeys, Activity activity, boolean hashText) {
		try {
			for (int i = 0; i < ids.length(); i++) {
				String key = ids.getString(i);

				// keys starting with "$" hold a JSON rule for a list of child views
				if (key.startsWith("$")) {
					collectDollarViews(key, activity, hashText, contentData, contentKeys);
				} else {
					// Plain keys are resolved as id names in the app package; an unknown name
					// gives id 0 and no view.
					final View view = activity.findViewById(activity.getResources().getIdentifier(ids.getString(i), "id", activity.getPackageName()));
					addTextField(key, view, hashText, contentData, contentKeys);
				}
			}
		} catch (JSONException e) {
		}
	}

	private void collectTextViews(ViewGroup root, JSONArray contentKeys, Resources resources) {
		for (int i = 0; i < root.getChildCount(); i++) {
			// Invisible views and their subtrees are skipped. List containers are summarized by
			// collectRecyclerView, other groups are descended into, and each TextView adds only
			// its resource name, never its text. A RecyclerView is matched only by its exact
			// simple class name.
			final View child = root.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}
			if (child instanceof AbsListView || "RecyclerView".equals(child.getClass().getSimpleName())) {
				collectRecyclerView((ViewGroup) child, resources, contentKeys);
			} else if (child instanceof ViewGroup) {
				collectTextViews((ViewGroup) child, contentKeys, resources);
			} else if (child instanceof TextView) {
				contentKeys.put(resourceName(child, resources));
			}
		}
	}

	private void collectDollarViews(String key, Activity activity, boolean hashText, JSONArray content, JSONArray contentKeys) {
		JSONObject views = new JSONObject();
		// The key and an empty object are added before parsing, so a malformed rule still leaves
		// an entry with no rows.
		contentKeys.put(key);
		content.put(views);

		// The text left after removing every "$" must be a JSON object whose first key is the
		// list's id name, mapped to an array of child id names, e.g. {"list":["title","price"]}.
		// "bnc_esw": true turns on scroll watching.
		final String rule = key.replace("$", "");
		try {
			final JSONObject listView = new JSONObject(rule);
			if (listView.length() > 0) {
				String name = (String) listView.keys().next();
				final int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());

				View view = null;
				// The focused view's subtree is searched first, then the whole activity.
				if (activity.getCurrentFocus() != null) {
					view = activity.getCurrentFocus().findViewById(id);
				}
				if (view == null) {
					view = activity.findViewById(id);
				}

				if (view != null && view instanceof ViewGroup) {
					ViewGroup group = (ViewGroup) view;

					final JSONArray subViewsRes = listView.getJSONArray(name);
					int[] listSubViews = new int[subViewsRes.length()];
					for (int i = 0; i < subViewsRes.length(); i++) {
						listSubViews[i] = activity.getResources().getIdentifier(subViewsRes.getString(i), "id", activity.getPackageName());
					}
					// For AbsListView, rows are keyed by child index plus the first visible
					// position, so a list scrolled to item 10 reports its first row as "10"; other
					// groups use the plain child index.
					int firstVisibleItem = 0;
					if (group instanceof AbsListView) {
						firstVisibleItem = ((AbsListView) group).getFirstVisiblePosition();
					}
					for (int n = 0; n < group.getChildCount(); n++) {
						if (group.getChildAt(n) != null) {
							JSONObject section = new JSONObject();
							views.put("" + (n + firstVisibleItem), section);
							for (int i = 0; i < listSubViews.length; i++) {
								if (group.getChildAt(n) != null) {
									View subView = group.getChildAt(n).findViewById(listSubViews[i]);
									if (subView instanceof TextView) {
										section.put(subViewsRes.getString(i), readText(subView, hashText));
									}
								}
							}

						}
					}
					boolean watchScroll = (listView.has("bnc_esw") && listView.getBoolean("bnc_esw"));
					// The observer is held weakly, so the map does not keep the view tree alive.
					if (watchScroll && !observers.containsKey(rule)) {
						group.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
						observers.put(rule, new WeakReference<>(group.getViewTreeObserver()));
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void collectRecyclerView(ViewGroup child, Resources resources, JSONArray array) {
		JSONObject walked = new JSONObject();
		if (child != null && child.getChildCount() > -1) {
			// One child stands for the whole list: the second child when there are two or more,
			// otherwise the first. Its names are stored under the list's name, and the key added
			// is "$" plus that JSON, e.g. "$" + {"list":["title"]}.
			final View secondView = child.getChildAt(child.getChildCount() <= 1 ? 0 : 1);
			if (secondView != null) {
				JSONArray contentKeys = new JSONArray();
				try {
					walked.put(resourceName(child, resources), contentKeys);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (secondView instanceof ViewGroup) {
					collectTextViews((ViewGroup) secondView, contentKeys, resources);
				} else if (secondView instanceof TextView) {
					contentKeys.put(resourceName(secondView, resources));
				}

				if (walked.length() > 0) {
					String key = "$" + walked;
					array.put(key);
				}
			}
		}
	}

	public static ViewTracker getInstance() {
		if (instance == null) {
			instance = new ViewTracker();
		}
		return instance;
	}

	private String readText(View view, boolean hash) {
		// Text is cut to config.getMaxTextLength() characters, passed through textHasher.hash when
		// hash is false, and returned as is when hash is true. Null text gives null.
		TextView textView = (TextView) view;
		String content = null;
		if (textView.getText() != null) {
			content = textView.getText().toString().substring(0, Math.min(textView.getText().toString().length(), config.getMaxTextLength()));
			if (!hash) {
				content = textHasher.hash(content);
			}
		}

		return content;
	}

	private String resourceName(View view, Resources resources) {
		// Falls back to the numeric id as text when the id has no resource entry, such as
		// View.NO_ID, which gives "-1".
		String name = String.valueOf(view.getId());
		try {
			name = resources.getResourceEntryName(view.getId());
		} catch (Exception e) {
		}
		return name;
	}

	public void start(Activity activity, String name) {
		// Forgetting the visited screens restarts both the full tree walks and the maxScreens
		// budget; calling startTracking alone keeps them.
		visitedScreens = new ArrayList<>();
		startTracking(activity, name);
	}

	public void startTracking(Activity activity, String pageName) {
		this.config = TrackingConfig.getInstance(activity);
		this.pageName = pageName;
		TrackingConfig.ScreenRule trackingRule = this.config.getRule(activity);
		// A rule allows capture unless it excludes the screen. Without a rule, capture runs only
		// when a page name was given.
		if (trackingRule != null) {
			if (!trackingRule.isExcluded()) {
				scheduleCapture(activity);
			}
		} else if (!TextUtils.isEmpty(this.pageName)) {
			scheduleCapture(activity);
		}
	}

	public JSONObject buildPayload(Context context) {
		final JSONObject drain = io.branch.referral.PrefHelper.getInstance(context).getBranchAnalyticsData();
		JSONObject payloader = null;
		// Events are wrapped only when there are some and their text is shorter than
		// getMaxPayloadLength(). They are cleared either way, so an oversized batch is dropped and
		// null is returned. config must already be set by startTracking.
		if (drain.length() > 0 && drain.toString().length() < config.getMaxPayloadLength()) {
			payloader = new JSONObject();
			try {
				payloader
						.put("mv", TrackingConfig.getInstance(context).getVersion())
						.put("e", drain);
				if (context != null) {
					payloader.put("p", context.getPackageName());
					payloader.put("p", context.getPackageName());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		io.branch.referral.PrefHelper.getInstance(context).clearBranchAnalyticsData();
		return payloader;
	}

	public void stop(Activity activity) {
		// Pending captures are cancelled only when the stopped activity has the same class as the
		// tracked one. The close-time stamp and listener removal happen regardless.
		if (activityRef != null && activityRef.get() != null &&
				activityRef.get().getClass().getName().equals(activity.getClass().getName())) {
			handler.removeCallbacks(trackRunnable);
			activityRef = null;
		}

		stampCloseTime();

		// Observers that have already been collected are skipped, and the map is emptied so a
		// later list capture can register its listener again.
		for (WeakReference<ViewTreeObserver> ref : observers.values()) {
			ViewTreeObserver observer = ref.get();
			if (observer != null) {
				observer.removeOnScrollChangedListener(scrollListener);
			}
		}

		observers.clear();
	}
}
