/*
 * Supplies a GoogleSignInAccount by asking contextProvider for a Context on each get() and passing
 * it to the module's provideAccount, with no caching.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;


public final class GoogleFitModule_ProvideAccountFactory implements dagger.internal.Factory<GoogleSignInAccount> {
  private final GoogleFitModule module;

  private final Provider<Context> contextProvider;

  public GoogleFitModule_ProvideAccountFactory(GoogleFitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleSignInAccount get() {
    // Unlike the other GoogleFitModule factories here, no null check wraps the module call, so a
    // null account is returned to the caller unchanged.
    return provideAccount(module, contextProvider.get());
  }

  public static GoogleFitModule_ProvideAccountFactory create(GoogleFitModule module,
      Provider<Context> contextProvider) {
    return new GoogleFitModule_ProvideAccountFactory(module, contextProvider);
  }

  public static GoogleSignInAccount provideAccount(GoogleFitModule instance, Context context) {
    return instance.provideAccount(context);
  }
}
