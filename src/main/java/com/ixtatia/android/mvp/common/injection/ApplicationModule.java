/*
 * Builds the objects other code receives through injection: the context, Gson, the HTTP client and
 * Retrofit, the Realm database, the device settings stores, the permission manager and the event
 * bus. Networking is one chain: three interceptors and a timeout go into the OkHttp client, and
 * that client goes into Retrofit together with Gson. The database is a second chain, in which the
 * configuration must be built, initialising Realm, before the Realm instance is opened from it.
 */
package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.ixtatia.android.io.network.ApiSettings;
import com.ixtatia.android.io.network.NetworkStateManager;
import com.ixtatia.android.io.network.TimeoutUtils;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.mvp.common.util.RxEventBus;
import com.ixtatia.android.shealth.SamsungHealthProvider;
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage;
import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager;
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage;
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage;
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage;
import com.ixtatia.android.utils.permission.IPermissionManager;
import com.ixtatia.android.utils.permission.PermissionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.ixtatia.android.io.network.ApiCallHandler;
import unnamed.AuthTokenInterceptor;
import unnamed.CommonHeadersInterceptor;
import unnamed.CurrentUserIdProvider;
import unnamed.Logger;
import unnamed.SubscriptionBannerPrefs;
import unnamed.UnauthorizedInterceptor;

public class ApplicationModule {
    public static final int DATABASE_VERSION_V1 = 1;
    public static final int DATABASE_VERSION_V2 = 2;
    public static final int DATABASE_VERSION_V3 = 3;
    /**
     * Schema version 3, the same value provideRealmConfig passes to the Realm builder; the public
     * V1 to V3 constants name the earlier versions and the current one.
     */
    private static final int DATABASE_VERSION = 3;
    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    public SamsungHealthProvider provideSamsungProvider(Context context) {
        // The application object itself, looked up from the context, acts as the Samsung Health
        // provider and also as the current user ID provider below.
        return MvpApplication.getInstance(context);
    }

    CurrentUserIdProvider providerCurrentUserIdProvider(Context context) {
        return MvpApplication.getInstance(context);
    }

    public ApiCallHandler provideApiCallHandler(Gson gson) {
        return new ApiCallHandler(gson);
    }

    public Gson provideGson() {
        return new GsonBuilder().create();
    }

    AuthTokenInterceptor provideBearerHeaderTokenInterceptor(CurrentUserIdProvider currentUserIdProvider) {
        return new AuthTokenInterceptor(currentUserIdProvider);
    }

    public SubscriptionBannerPrefs provideSubscriptionBannerManager(Context context, CurrentUserIdProvider currentUserIdProvider) {
        return new SubscriptionBannerPrefs(context, currentUserIdProvider);
    }

    /**
     * Returns its argument unchanged, so this binding exposes whatever NetworkStateManager
     * instance the graph already builds.
     */
    NetworkStateManager provideNetworkStateManager(NetworkStateManager networkStateManager) {
        return networkStateManager;
    }

    CommonHeadersInterceptor provideCommonHeadersInterceptor() {
        return new CommonHeadersInterceptor();
    }

    UnauthorizedInterceptor provideUnathorizedInterceptor(Context context, CurrentUserIdProvider currentUserIdProvider) {
        return new UnauthorizedInterceptor(context, currentUserIdProvider);
    }

    TemperatureManager provideTemperatureManager(Context context, CurrentUserIdProvider currentUserIdProvider) {
        return new TemperatureManager(context, currentUserIdProvider);
    }

    public HtpSettingsStorage provideHtpStorage(Context context) {
        return HtpSettingsStorage.create(context);
    }

    Context provideContext() {
        return this.context;
    }

    OkHttpClient provideOkHttpClient(UnauthorizedInterceptor unauthorizedInterceptor, CommonHeadersInterceptor commonHeadersInterceptor, AuthTokenInterceptor authTokenInterceptor, int timeout) {
        // OkHttp runs application interceptors in the order they are added, so a request passes
        // the unauthorized, common headers and auth token interceptors in that order, and the
        // response comes back through them in reverse.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(unauthorizedInterceptor).addInterceptor(commonHeadersInterceptor).addInterceptor(authTokenInterceptor);
        // The int timeout is widened to long and read as milliseconds for both connect and read;
        // for example, 15000 gives 15 seconds each. The write timeout keeps the OkHttp default.
        long timeoutMillis = timeout;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(timeoutMillis, timeUnit);
        builder.readTimeout(timeoutMillis, timeUnit);
        return builder.build();
    }

    /**
     * The timeout comes from TimeoutUtils and is used in milliseconds by provideOkHttpClient.
     */
    public int provideTimeout(Context context) {
        return TimeoutUtils.getTimeout(context);
    }

    public Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is read from the module's stored context, not from a parameter.
        builder.baseUrl(ApiSettings.baseUrl(context));
        // The RxJava 2 adapter lets service methods return Observable, Single and similar types,
        // and the Gson converter maps request and response bodies with the injected Gson.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(okHttpClient);
        return builder.build();
    }

    public OximeterSettingsStorage provideOximeterStorage(Context context) {
        return OximeterSettingsStorage.getInstance(context);
    }

    public GlucometerSettingsStorage provideGlucometerSettingsStorage(Context context) {
        return GlucometerSettingsStorage.getInstance(context);
    }

    public IPermissionManager providePermissionManager(Context context) {
        return new PermissionManager(context);
    }

    public BloodPressureSettingsStorage provideBloodPressureStorage(Context context) {
        return BloodPressureSettingsStorage.getInstance(context);
    }

    RealmConfiguration provideRealmConfig(Context context) {
        // Realm must be initialised with a context before a RealmConfiguration builder is created,
        // so this call comes first.
        Realm.init(context);
        // If the stored database's schema differs and would need a migration, Realm deletes the
        // file and starts empty instead of migrating.
        return new RealmConfiguration.Builder().schemaVersion(3L).deleteRealmIfMigrationNeeded().build();
    }

    Realm provideRealm(RealmConfiguration configuration) {
        Realm realm;
        // The configuration is made the default so that getDefaultInstance opens this database.
        Realm.setDefaultConfiguration(configuration);
        try {
            Realm.getDefaultInstance();
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            Logger.d(e);
            realm = null;
        }
        return realm;
    }

    RxEventBus provideRxEventBus() {
        return new RxEventBus();
    }
}
