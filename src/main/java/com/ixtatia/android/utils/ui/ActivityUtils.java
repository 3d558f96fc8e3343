/*
 * Gets an activity's support action bar.
 */
package com.ixtatia.android.utils.ui;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The support action bar of an AppCompat activity. */
    public static ActionBar getActionBar(Activity activity) {
        // Throws ClassCastException for a non-AppCompat activity, and returns null when the
        // activity has no action bar.
        return ((AppCompatActivity) activity).getSupportActionBar();
    }
}
