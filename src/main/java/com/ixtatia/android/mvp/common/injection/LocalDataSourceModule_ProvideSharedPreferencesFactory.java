/*
 * Supplies the default SharedPreferences by taking a Context from its provider and passing it to
 * LocalDataSourceModule.provideSharedPreferences on each get. The factory stores only the module
 * and the provider, so every get repeats the lookup. The Android framework returns the same
 * preferences object for the same file within a process, so repeated gets still share one store. A
 * null from the module ends in a NullPointerException with the given message.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

/**
 * Factory for the app's default SharedPreferences.
 */
public final class LocalDataSourceModule_ProvideSharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final LocalDataSourceModule module;

  private final Provider<Context> contextProvider;

  public LocalDataSourceModule_ProvideSharedPreferencesFactory(LocalDataSourceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static LocalDataSourceModule_ProvideSharedPreferencesFactory create(
      LocalDataSourceModule module, Provider<Context> contextProvider) {
    return new LocalDataSourceModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(LocalDataSourceModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
