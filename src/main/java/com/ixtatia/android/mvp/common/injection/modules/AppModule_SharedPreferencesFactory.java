/*
 * Supplies a SharedPreferences instance to a Dagger graph by handing a Context from its provider
 * to AppModule.sharedPreferences, resolving the Context only when get() runs rather than at
 * construction.
 */
package com.ixtatia.android.mvp.common.injection.modules;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppModule_SharedPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences sharedPreferences(AppModule module, Context context) {
    // A null result from the module method is rejected here with a NullPointerException carrying
    // this message, so consumers never receive null.
    return Preconditions.checkNotNull(module.sharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return sharedPreferences(module, contextProvider.get());
  }
}
