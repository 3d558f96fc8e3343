/*
 * Process-wide cache of the saved Google sign-in account and options, backed by Storage. The
 * single instance loads both values when it is created. saveAccount and signOut update Storage and
 * the cached fields together under the instance lock.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

public final class GoogleSignInHelper {
    final Storage signInClient;
    GoogleSignInAccount account;
    private static GoogleSignInHelper instance;
    GoogleSignInOptions options;

    private GoogleSignInHelper(Context context) {
        signInClient = Storage.getInstance(context);
        account = signInClient.getSavedDefaultGoogleSignInAccount();
        options = signInClient.getSavedDefaultGoogleSignInOptions();
    }

    public static synchronized GoogleSignInHelper getInstance(Context context) {
        // Storing the application context means the singleton never holds an Activity. Every later
        // call returns the first instance, whatever context it passes.
        return createInstance(context.getApplicationContext());
    }

    private static synchronized GoogleSignInHelper createInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new GoogleSignInHelper(context);
            return instance;
        }
    }

    public final synchronized void signOut() {
        signInClient.clear();
        account = null;
        options = null;
    }

    public final synchronized void saveAccount(GoogleSignInOptions options, GoogleSignInAccount account) {
        signInClient.saveDefaultGoogleSignInAccount(account, options);
        this.account = account;
        this.options = options;
    }

    public final synchronized GoogleSignInAccount getAccount() {
        return account;
    }
}
