/*
 * Writes dependencies straight into fields of a given MvpApplication, one static setter per field,
 * so each setter must run with the instance before the application reads that field. Each setter
 * overwrites the field with the argument it receives.
 */
package com.ixtatia.android.mvp;

import javax.inject.Provider;

import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager;
import com.ixtatia.android.utils.permission.IPermissionManager;

import io.realm.Realm;

import unnamed.FcmManager;
import unnamed.SubscriptionBannerPrefs;
import unnamed.SubscriptionManager;

public final class MvpApplicationInjector {
    /**
     * The FCM manager is stored in a field named injectedDependency, not in one named after its
     * type.
     */
    public static void injectDependency(MvpApplication mvpApplication, FcmManager injectedDependency) {
        mvpApplication.injectedDependency = injectedDependency;
    }

    /**
     * Keeps the Provider itself rather than an instance, so a permission manager is obtained only
     * when the application calls get on it.
     */
    public static void injectPermissionManager(MvpApplication mvpApplication, Provider<IPermissionManager> permissionManagerProvider) {
        mvpApplication.permissionManager = permissionManagerProvider;
    }

    public static void injectRealm(MvpApplication mvpApplication, Realm realm) {
        mvpApplication.realm = realm;
    }

    public static void injectSubscriptionBannerManager(MvpApplication mvpApplication, SubscriptionBannerPrefs subscriptionBannerPrefs) {
        mvpApplication.subscriptionBannerPrefs = subscriptionBannerPrefs;
    }

    public static void injectSubscriptionManager(MvpApplication mvpApplication, SubscriptionManager subscriptionManager) {
        mvpApplication.subscriptionManager = subscriptionManager;
    }

    public static void injectTemperatureManager(MvpApplication mvpApplication, TemperatureManager temperatureManager) {
        mvpApplication.temperatureManager = temperatureManager;
    }
}
