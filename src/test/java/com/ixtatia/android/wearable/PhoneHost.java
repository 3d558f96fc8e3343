/*
 * Stands in for the phone paired with the watch: the phone program (its MvpApplication,
 * DataProvider and WearableCommunicationService) hosted beside the watch program in one Robolectric
 * process, joined to the WearableNetwork stand-in, its sync talking to the local cloud API stand-in.
 */
package com.ixtatia.android.wearable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.PatternMatcher;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;

import com.ixtatia.android.IdleUntilKt;
import com.ixtatia.android.io.network.AccountSignIn;
import com.ixtatia.android.io.network.TestWorkManager;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.provider.DataProvider;
import com.ixtatia.android.provider.ProfileProvider;
import com.ixtatia.android.provider.WeightMeasurementsProvider;
import com.ixtatia.android.service.WearableCommunicationService;
import com.ixtatia.android.ui.activity.dynamiclink.AuthData;

import java.io.InputStream;
import java.util.Properties;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.server.CloudApiServer;
import stubs.wearable.WearableNetwork;
import unnamed.DeepLinkHandler;
import unnamed.Measurement;
import unnamed.Profile;

/**
 * Hosts the phone program beside the watch program in a Robolectric process that runs the watch
 * (WearTestRunner: one process, one application): the phone's MvpApplication under the phone's
 * package, with the phone's resources and its DataProvider, and its WearableCommunicationService
 * as the phone's manifest declares it, joined to the WearableNetwork as the watch's paired phone;
 * its sync talks to the local stand-in of the cloud API. A rule: the phone is started before each
 * test and its cloud and WorkManager are closed after it.
 */
public final class PhoneHost extends ExternalResource {

    /**
     * Chooses the process name the phone's WorkManager is installed under in before().
     */
    private final boolean syncs;
    private MvpApplication phone;
    private CloudApiServer server;
    /**
     * Kept so after() can uninstall it.
     */
    private WorkManagerImpl workManager;

    public PhoneHost() {
        this(true);
    }

    /** syncs false: the phone's background work (its syncs) does not run, so its readings stay as a test puts them. */
    public PhoneHost(boolean syncs) {
        this.syncs = syncs;
    }

    public MvpApplication phone() {
        return phone;
    }

    /** The phone's cloud API stand-in. */
    public CloudApiServer server() {
        return server;
    }

    @Override
    protected void before() throws Exception {
        // The watch's application is the one Robolectric made; the phone borrows its base context,
        // display metrics, configuration and package manager.
        Application watch = RuntimeEnvironment.getApplication();
        // A fresh AssetManager loaded with the phone's resource apk; its no-argument constructor
        // and addAssetPath are not public API, hence reflection.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, phoneResourceApk()));
        // The phone's resources use the watch's display metrics and configuration, so both resolve
        // against the same screen qualifiers.
        Resources resources = new Resources(assets, watch.getResources().getDisplayMetrics(),
                watch.getResources().getConfiguration());
        MvpApplication phone = new MvpApplication();
        // Makes the context the phone is attached to. It names the phone as its own application
        // and package and gives the phone's resources and assets. Everything else, such as system
        // services, falls through to the watch's base context.
        Context base = new ContextWrapper(watch.getBaseContext()) {
            @Override
            public Context getApplicationContext() {
                return phone;
            }

            @Override
            public String getPackageName() {
                return "com.ixtatia.android";
            }

            @Override
            public Resources getResources() {
                return resources;
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // Application.attach is not public; it sets the phone's base context, which must happen
        // before onCreate below.
        ReflectionHelpers.callInstanceMethod(Application.class, phone, "attach", ClassParameter.from(Context.class, base));
        // Registers the phone's DataProvider under the authority com.ixtatia.android, so the
        // phone's content resolver calls, such as the insert in addWeight, reach it.
        Robolectric.setupContentProvider(DataProvider.class, "com.ixtatia.android");

        // Declares the phone's WearableCommunicationService in the shared package manager. Its
        // filter takes the two wearable actions on wear URIs of any host whose path starts with
        // /wear, so intents matching it resolve to the service.
        ComponentName service = new ComponentName("com.ixtatia.android", WearableCommunicationService.class.getName());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.gms.wearable.DATA_CHANGED");
        filter.addAction("com.google.android.gms.wearable.MESSAGE_RECEIVED");
        filter.addDataScheme("wear");
        filter.addDataAuthority("*", null);
        filter.addDataPath("/wear", PatternMatcher.PATTERN_PREFIX);
        shadowOf(watch.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(watch.getPackageManager()).addIntentFilterForService(service, filter);

        // The phone's sync goes to the local stand-in of the cloud API, started before the phone is
        // made so that all its wiring takes its address, on a WorkManager of the phone.
        server = new CloudApiServer().start();
        phone.onCreate();
        // It runs in the watch's process here, so that is the default process of its WorkManager
        // (under another name, WorkManager takes this for a secondary process and runs no work).
        workManager = TestWorkManager.install(phone, phone.getWorkManagerConfiguration().getWorkerFactory(),
                syncs ? Application.getProcessName() : phone.getPackageName());
        // The phone joins the network only after onCreate and its WorkManager are in place.
        WearableNetwork.join(phone);
        // Assigned last, so a failure above leaves phone() returning null.
        this.phone = phone;
    }

    @Override
    protected void after() {
        // The server is stopped in finally even if uninstalling fails; the checked exception is
        // wrapped because after() declares none.
        try {
            TestWorkManager.uninstall(workManager);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            server.stop();
        }
    }

    /** Signs a user in on the phone, with a profile under the name; gives the user's id. */
    public long signIn(String firstName, String lastName) {
        // Always user 1 with access token "token", so records a test adds on the server for this
        // user must use that token.
        long userId = 1L;
        phone.setCurrentUserId(userId);
        phone.setAccessToken("token");
        Profile profile = new Profile();
        profile.userId = userId;
        profile.firstName = firstName;
        profile.lastName = lastName;
        ProfileProvider.saveProfile(phone, profile, false);
        return userId;
    }

    /**
     * Signs the account (opened on the cloud API stand-in if new, password "password") in on the
     * phone, as its sign-in screen does, with the phone online: the user's sync with the cloud
     * starts. Gives the user's id on the phone.
     */
    public long signIn(String email) throws Exception {
        ConnectivityManager connectivity = phone.getSystemService(ConnectivityManager.class);
        // Gives the active network capabilities that include INTERNET, so the phone reads as
        // online for its sign-in and sync.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        shadowOf(connectivity.getNetworkCapabilities(connectivity.getActiveNetwork())).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        AuthData session;
        // Signs up first. A Refused sign-up is taken to mean the account already exists, and the
        // same email and password then sign in.
        try {
            session = AccountSignIn.signUp(phone, email, "password");
        } catch (AccountSignIn.Refused exists) {
            session = AccountSignIn.signIn(phone, email, "password");
        }
        // The return below gives whichever user is current after saveUser has stored the session.
        DeepLinkHandler.saveUser(phone, session.getEmail(), session.getAccessToken(), session.getExpiresIn(),
                session.getUserId(), session.getRefreshToken());
        return phone.getCurrentUserId();
    }

    /** Waits until the phone's work that has been started (its syncs) has ended. */
    public void awaitWork() {
        // Only work in these three states is pending; ended work is left out.
        WorkQuery pending = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED);
        IdleUntilKt.idleUntil(() -> {
            try {
                // Done when every pending item is periodic or delayed, that is, only later
                // scheduled work is left. One immediate sync still enqueued or running keeps the
                // wait going. A failed query counts as not done, so the next round retries.
                return WorkManager.getInstance(phone).getWorkInfos(pending).get().stream()
                        .allMatch(info -> info.getPeriodicityInfo() != null || info.getInitialDelayMillis() > 0);
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** A weight that a scale measured now, in kg, with body fat and muscle in percent. */
    public void addWeight(long userId, float kg, double fat, int muscle) {
        Measurement measurement = new Measurement();
        measurement.setWeight(kg);
        measurement.setBodyFat(fat);
        measurement.setMuscle(muscle);
        // Inserted through the content resolver, so it goes through the DataProvider set up in
        // before().
        phone.getContentResolver().insert(WeightMeasurementsProvider.buildMeasurementsUri(userId),
                WeightMeasurementsProvider.createContentValues(phone, userId, measurement));
    }

    /** The phone's resources apk, as the phone's tests find it. */
    private static String phoneResourceApk() throws Exception {
        Properties properties = new Properties();
        // The unit tests' classpath carries this file, whose android_resource_apk entry names the
        // resources apk. Without the file, getResourceAsStream gives null and load throws.
        try (InputStream in = PhoneHost.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            properties.load(in);
        }
        return properties.getProperty("android_resource_apk");
    }
}
