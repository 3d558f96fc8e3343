package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import unnamed.DaggerFactory;
import unnamed.Provider2;

/**
 * Factory for the Google sign-in account. Unlike the sibling factories, no null check is applied
 * to the result, so it may return null.
 */
public final class GoogleFitModule_ProvideAccountFactory implements DaggerFactory<GoogleSignInAccount> {
  private final GoogleFitModule module;

  private final Provider2<Context> contextProvider;

  public GoogleFitModule_ProvideAccountFactory(GoogleFitModule module,
      Provider2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleSignInAccount get() {
    // The context is fetched from its provider on each call, and the module is asked for a new
    // account each time.
    return provideAccount(module, contextProvider.get());
  }

  public static GoogleFitModule_ProvideAccountFactory create(GoogleFitModule module,
      Provider2<Context> contextProvider) {
    return new GoogleFitModule_ProvideAccountFactory(module, contextProvider);
  }

  public static GoogleSignInAccount provideAccount(GoogleFitModule instance, Context context) {
    return instance.provideAccount(context);
  }
}
