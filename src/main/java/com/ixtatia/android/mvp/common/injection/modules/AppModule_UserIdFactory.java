/*
 * Supplies the user id as an AtomicLong by passing SharedPreferences from its provider to
 * AppModule.userId; a provider of that type, such as one built by
 * AppModule_SharedPreferencesFactory.create, can feed it.
 */
package com.ixtatia.android.mvp.common.injection.modules;

import dagger.internal.Preconditions;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicLong;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppModule_UserIdFactory implements Factory<AtomicLong> {
  private final AppModule module;
  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_UserIdFactory(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  public static AppModule_UserIdFactory create(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_UserIdFactory(module, preferencesProvider);
  }

  public static AtomicLong userId(AppModule module, SharedPreferences preferences) {
    return Preconditions.checkNotNull(module.userId(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AtomicLong get() {
    // Each call asks the preferences provider afresh and calls the module method again; this
    // factory keeps no cached AtomicLong itself.
    return userId(module, preferencesProvider.get());
  }
}
