/*
 * Sets the repository's accountProvider field directly, so that field cannot be private; the
 * provider is stored, not invoked.
 */
package com.ixtatia.android.googlefit;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import javax.inject.Provider;

public final class GoogleFitRepositoryImpl_MembersInjector {
  public static void injectAccountProvider(GoogleFitRepositoryImpl instance,
      Provider<GoogleSignInAccount> accountProvider) {
    instance.accountProvider = accountProvider;
  }
}
