/*
 * Reports whether Google Play services can be used from the given context, either as a flag or
 * wrapped in a ConnectionResult, and reads the installed services package version. Each method
 * works alone with no shared state. A failure is logged through Timber and turned into -1 instead
 * of being thrown.
 */
package com.ixtatia.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

public class GooglePlayServicesUtils {

    public static boolean isPlayServicesAvailable(Context context) {
        int playServicesStatus;
        try {
            playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Exception e) {
            playServicesStatus = -1;
            Timber.e(e, "Exception occurred during checking API availability");
        }

        // Only SUCCESS counts as available, so the -1 from a failed check yields false.
        return playServicesStatus == ConnectionResult.SUCCESS;
    }

    public static ConnectionResult getPlayServicesAvailableCode(Context context) {
        int code;
        try {
            code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Exception e) {
            code = -1;
            Timber.e(e, "Exception occurred during checking API availability");
        }

        // On failure the -1 goes into the ConnectionResult unchanged, so callers read it as the
        // error code.
        return new ConnectionResult(code);
    }

    public static long getPlayServicesVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // PackageInfoCompat gives one long version code whatever the platform level.
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Error ocurred when checking play services version");
            // -1 means the services package is not installed or not visible to this app.
            return -1;
        }
    }

}
