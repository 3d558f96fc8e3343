/*
 * Robolectric shadows that replace GoogleApiAvailability and GoogleSignIn methods with fixed
 * answers; a test lists the ones it needs in its @Config shadows. Each shadows only the methods
 * shown, so all other methods keep Robolectric's usual behaviour.
 */
package com.ixtatia.android.datasources.glucose;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test shadows: a device with Play Services whose user has granted the Fit permissions, or is signed in, or both. */
public class PlayServicesShadows {
    @Implements(GoogleApiAvailability.class)
    public static class Available {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Returns SUCCESS for any context, so code gated on availability proceeds.
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(GoogleSignIn.class)
    public static class Granted {
        @Implementation
        protected static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
            // True for any account and extension; getLastSignedInAccount is not replaced here.
            return true;
        }
    }

    @Implements(GoogleSignIn.class)
    public static class SignedInAndGranted {
        @Implementation
        protected static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
            return true;
        }

        @Implementation
        protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
            // Both methods are replaced, so one shadow gives a test a signed-in account and
            // granted permissions.
            return GoogleSignInAccount.createDefault();
        }
    }

    @Implements(GoogleSignIn.class)
    public static class SignedIn {
        @Implementation
        protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
            // Only the account is replaced; hasPermissions is left as it is.
            return GoogleSignInAccount.createDefault();
        }
    }
}
