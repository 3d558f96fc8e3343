/*
 * Supplies the SubscriptionManager as a new SubscriptionPreferences on each call, built from the
 * given Context and the MvpApplication found through that same Context.
 */
package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.ixtatia.android.mvp.MvpApplication;

import unnamed.SubscriptionManager;
import unnamed.SubscriptionPreferences;

/**
 * Provides the subscription flag of the signed-in user, kept in the default preferences.
 */
public class SubscriptionManagerModule {

    public SubscriptionManager provideSubscriptionManager(Context context) {
        return new SubscriptionPreferences(context, MvpApplication.getInstance(context));
    }
}
