/*
 * Hands the graph the app's default SharedPreferences, looked up from whatever Context it is
 * given.
 */
package com.ixtatia.android.mvp.common.injection;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Builds the local stores of the application component.
 */
public class LocalDataSourceModule {

    /**
     * The app's default preferences.
     */
    SharedPreferences provideSharedPreferences(Context context) {
        // Any Context of the app leads to the same default file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
