/*
 * Reads the version name from the package manager on each call and joins it with build constants
 * into one line.
 */
package com.ixtatia.android.io.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixtatia.android.BuildConfig;
import com.ixtatia.android.mvp.MvpApplication;

/** The User-Agent the app's own downloads send: the app, its version, and the phone. */
public final class UserAgentGenerator {
    private UserAgentGenerator() {
    }

    public static String generateUserAgentString() {
        Context context = MvpApplication.getApplication();
        // If the lookup throws, the version part is left empty rather than failing the call.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // The app's own package is always installed.
        }
        // Form: the application id, a slash and the version name, then in parentheses Android with
        // the release, a semicolon, and the manufacturer and model.
        return BuildConfig.APPLICATION_ID + "/" + version + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }
}
