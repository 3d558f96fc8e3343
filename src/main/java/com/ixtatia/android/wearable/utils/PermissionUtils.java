/*
 * Wraps the three steps of the fine location permission: checking it, asking for it, and deciding
 * whether to explain why first.
 */
package com.ixtatia.android.wearable.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permissions that the watch asks for.
 */
public class PermissionUtils {

    /**
     * A BLE scan for the cuff needs the location permission.
     */
    public static class BlePermissions {

        public static boolean hasLocationPermission(Context context) {
            return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * The answer arrives in the activity's onRequestPermissionsResult with this request code.
         */
        public static void requestLocationPermission(Activity activity, int requestCode) {
            // The system dialog runs asynchronously, so this call returns at once.
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        }

        public static boolean shouldShowRequestPermissionRationale(Activity activity) {
            // True after the user has refused once without choosing not to be asked again; false
            // before the first request too.
            return activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
}
