/*
 * Android creates this application before any other component. onCreate stores it as the static
 * instance and then injects its fields from the application-wide Dagger graph. Session values live
 * in one private SharedPreferences file and are read on every call, so a write through a setter is
 * seen at the next get. The Dagger graphs, image cache, notification helper and health data
 * connection are built lazily on first use and then reused. isLoggedIn combines the stored user id
 * and access token, and setCurrentUserId also mirrors the id into the default preferences that the
 * feature graph reads.
 */
package com.ixtatia.android.mvp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtatia.android.ActivityTrackingApplication;

import com.ixtatia.android.utils.NotificationHelper;
import com.ixtatia.android.utils.cache.DiskCache;
import com.ixtatia.android.utils.cache.DranevikDiskCache;
import com.ixtatia.android.utils.permission.IPermissionManager;
import com.ixtatia.android.utils.permission.PermissionManager;

import java.io.File;
import java.util.Collections;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.mvp.common.injection.ApplicationComponent;
import com.ixtatia.android.mvp.common.injection.ApplicationModule;
import com.ixtatia.android.mvp.common.injection.AsyncReceiverWorkerComponent;
import com.ixtatia.android.mvp.common.injection.DaggerApplicationComponent;
import com.ixtatia.android.mvp.common.injection.DaggerAsyncReceiverWorkerComponent;
import com.ixtatia.android.mvp.common.injection.DaggerWorkerComponent;
import com.ixtatia.android.mvp.common.injection.components.AppComponent;
import com.ixtatia.android.mvp.common.injection.components.DaggerAppComponent;
import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager;
import com.ixtatia.android.workers.ChildWorkerFactory;
import com.ixtatia.android.workers.DranevikWorkerFactory;


import javax.inject.Provider;


import com.ixtatia.android.shealth.SamsungHealthProvider;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.ixtatia.android.shealth.SHealthInitiatorImpl;

import io.realm.Realm;
import unnamed.CurrentUserIdProvider;
import unnamed.FcmManager;
import unnamed.SubscriptionBannerPrefs;
import unnamed.SubscriptionManager;

/**
 * The application: holds the signed-in user's session (local user id, server user id, access
 * token) and the tab shown last on the main screen.
 */
public class MvpApplication extends ActivityTrackingApplication
        implements CurrentUserIdProvider, SamsungHealthProvider, AsyncReceiverWorkerComponent.Holder,
        Configuration.Provider {
    /**
     * One preferences file holds the whole session; the keys below are its entries.
     */
    private static final String PREFS = "com.ixtatia.android.session";
    private static final String KEY_CURRENT_USER_ID = "current_user_id";
    private static final String KEY_SERVER_USER_ID = "server_user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_SHOW_SEND_HISTORY = "show_send_history";

    /**
     * Null until onCreate runs; static callers such as FollowerResponse rely on it through
     * getApplication().
     */
    private static MvpApplication instance;

    /**
     * Kept only in memory, so it is 0 again after each process start.
     */
    public int currentTabId;

    /**
     * Gives a new permission manager on each get(); MvpApplicationInjector sets it when the
     * application component injects the application.
     */
    Provider<IPermissionManager> permissionManager = () -> new PermissionManager(this);

    // Set by MvpApplicationInjector when the application component injects the application.
    FcmManager injectedDependency;
    SubscriptionBannerPrefs subscriptionBannerPrefs;
    public SubscriptionManager subscriptionManager;
    Realm realm;
    TemperatureManager temperatureManager;

    /**
     * Null until the first getHealthDataStore call, then kept for the life of the process.
     */
    private HealthDataStore healthDataStore;
    /**
     * Written only by the connection listener: false until onConnected, and false again after a
     * failed connection or a disconnect.
     */
    private boolean healthServiceRunning;

    /**
     * Casts the application context, so it works from any Context of the app and throws
     * ClassCastException if the app's Application class is another one.
     */
    public static MvpApplication get(Context context) {
        return (MvpApplication) context.getApplicationContext();
    }

    /**
     * from and getInstance both delegate to get.
     */
    public static MvpApplication from(Context context) {
        return get(context);
    }

    public static MvpApplication getInstance(Context context) {
        return get(context);
    }

    /**
     * Needs no Context, unlike get, but returns null before onCreate has run.
     */
    public static MvpApplication getApplication() {
        return instance;
    }

    /**
     * null when nobody is signed in, as with the instance method.
     */
    public static Long getCurrentUserId(Context context) {
        return get(context).getCurrentUserId();
    }

    @Override
    public void onCreate() {
        // instance is set before injection, so getApplication() already returns this application
        // while the injected objects are built.
        super.onCreate();
        instance = this;
        getApplicationComponent().inject(this);
    }

    private ApplicationComponent applicationComponent;

    /** The application-wide Dagger graph over ApplicationModule, built on first use. */
    public synchronized ApplicationComponent getApplicationComponent() {
        // synchronized makes concurrent first calls share one graph instead of building two.
        if (applicationComponent == null) {
            // The ApplicationModule is new for this graph. The worker graphs build their own
            // modules, so objects a module scopes per component are not shared between these
            // graphs.
            applicationComponent = DaggerApplicationComponent.builder().applicationModule(new ApplicationModule(this)).build();
        }
        return applicationComponent;
    }

    private AppComponent appComponent;

    /** The feature components' Dagger graph (profile, medications, reports, daily activity, blood pressure), built on first use. */
    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            // Built from this Context alone, with no ApplicationModule.
            appComponent = DaggerAppComponent.builder().context(this).build();
        }
        return appComponent;
    }

    private NotificationHelper notificationHelper;

    private AsyncReceiverWorkerComponent asyncReceiverWorkerComponent;

    /** The API services of the sync workers, from their Dagger component over ApplicationModule. */
    @Override
    public synchronized AsyncReceiverWorkerComponent getAsyncReceiverWorkerComponent() {
        if (asyncReceiverWorkerComponent == null) {
            // A separate graph with its own ApplicationModule, so it does not share scoped objects
            // with getApplicationComponent's graph.
            asyncReceiverWorkerComponent = DaggerAsyncReceiverWorkerComponent.builder().applicationModule(new ApplicationModule(this)).build();
        }
        return asyncReceiverWorkerComponent;
    }

    /** WorkManager starts on demand with the app's worker factory. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // The workers are made by the worker component's factory.
        return new Configuration.Builder().setWorkerFactory(DaggerWorkerComponent.builder()
                .applicationModule(new ApplicationModule(this)).build().dranevikWorkerFactory()).build();
    }

    private DiskCache cache;

    /** The disk cache of downloaded images. */
    public synchronized DiskCache getCache() {
        if (cache == null) {
            // Images go in an "images" folder under the app's cache directory, which Android may
            // clear when storage runs low.
            cache = new DranevikDiskCache(new File(getCacheDir(), "images"));
        }
        return cache;
    }

    public NotificationHelper getNotificationManager() {
        // Built on the first call and reused afterwards.
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(this);
        }
        return notificationHelper;
    }

    public IPermissionManager getNewPermissionManager() {
        // Delegates to the provider, so the result depends on whether injection replaced the
        // default lambda.
        return permissionManager.get();
    }

    private SharedPreferences session() {
        // MODE_PRIVATE keeps the file to this app. Android hands back the same SharedPreferences
        // object for the same name, so opening it on each call is cheap.
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    /** The local id of the signed-in user, or null when nobody is signed in. */
    @Override
    public Long getCurrentUserId() {
        // -1 marks "no user": setCurrentUserId(null) stores -1 and this returns null, so a stored
        // id of -1 would also read as signed out.
        long id = session().getLong(KEY_CURRENT_USER_ID, -1L);
        return id == -1L ? null : id;
    }

    public void setCurrentUserId(Long userId) {
        // A null id is stored as -1, matching getCurrentUserId; the mirrored key below uses the
        // same mark.
        session().edit().putLong(KEY_CURRENT_USER_ID, userId == null ? -1L : userId).apply();
        // The feature components' graph (AppModule) reads the user as the last logged user id.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong("pref_last_logged_user_id", userId == null ? -1L : userId).apply();
    }

    /** The user's id on the cloud API. */
    public void setUserId(String serverUserId) {
        // Stored as given; a null value removes the key, since putString with null acts as remove.
        session().edit().putString(KEY_SERVER_USER_ID, serverUserId).apply();
    }

    public String getAuthToken() {
        // null when no token has been stored, or after setAccessToken(null).
        return session().getString(KEY_ACCESS_TOKEN, null);
    }

    @Override
    public String oauthToken() {
        // The same stored token as getAuthToken, returned for the implemented interface.
        return getAuthToken();
    }

    public void setAccessToken(String accessToken) {
        // Passing null removes the token, which makes isLoggedIn() false.
        session().edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /** Whether the send-history screen is pending; the main screen opens it once and clears it. */
    public boolean shouldShowSendHistory() {
        // false when never set.
        return session().getBoolean(KEY_SHOW_SEND_HISTORY, false);
    }

    public void setShouldShowSendHistory(boolean show) {
        session().edit().putBoolean(KEY_SHOW_SEND_HISTORY, show).apply();
    }

    public boolean isLoggedIn() {
        // Both values must be present: a stored user id with a cleared token, for example, gives
        // false.
        return getCurrentUserId() != null && getAuthToken() != null;
    }

    /** The Samsung Health connection, opened on first use (after the Samsung Health SDK is initialised). */
    @Override
    public synchronized HealthDataStore getHealthDataStore() {
        if (healthDataStore == null) {
            // Initialises the SDK first if needed, so the first caller need not have done so.
            if (!SHealthInitiatorImpl.getInstance().isInitialized()) {
                SHealthInitiatorImpl.getInstance().init(this);
            }
            // The listener only keeps healthServiceRunning current; callers check
            // isHealthServiceRunning() to learn whether the connection is up.
            healthDataStore = new HealthDataStore(this, new HealthDataStore.ConnectionListener() {
                @Override
                public void onConnected() {
                    healthServiceRunning = true;
                }

                @Override
                public void onConnectionFailed(HealthConnectionErrorResult error) {
                    healthServiceRunning = false;
                }

                @Override
                public void onDisconnected() {
                    healthServiceRunning = false;
                }
            });
            // The store is kept even if connecting fails, so later calls return the same store
            // without connecting again.
            healthDataStore.connectService();
        }
        return healthDataStore;
    }

    @Override
    public boolean isHealthServiceRunning() {
        // Reflects the last listener callback; false before getHealthDataStore is first called.
        return healthServiceRunning;
    }

    /** The push token registration, set when the application component injects the application. */
    public FcmManager getFcmManager() {
        // null until onCreate's injection has run.
        return injectedDependency;
    }

    public unnamed.UserSession getSession() {
        // A new UserSession over this application on every call.
        return new unnamed.UserSession(this);
    }

    void onAppBackground() {
    }

    // The app's own switches, which the measurement sync reads; daily activities
    // stay on unless the switch is turned off.
    public final Settings settings = new Settings();

    /**
     * An inner class, not static, so its methods can call the application's getSharedPreferences.
     */
    public final class Settings {
        public boolean isDailyActivitiesEnabled() {
            // Read on each call from its own preferences file, so a value set through
            // setDailyActivitiesEnabled is seen at the next call.
            return getSharedPreferences("com.ixtatia.android.app_settings", MODE_PRIVATE)
                    .getBoolean("daily_activities_enabled", true);
        }

        public void setDailyActivitiesEnabled(boolean enabled) {
            // apply() updates the in-memory value at once and writes it to disk in the background.
            getSharedPreferences("com.ixtatia.android.app_settings", MODE_PRIVATE).edit()
                    .putBoolean("daily_activities_enabled", enabled).apply();
        }
    }
}
