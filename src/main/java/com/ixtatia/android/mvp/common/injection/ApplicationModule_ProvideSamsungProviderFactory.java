/*
 * Supplies a SamsungHealthProvider by taking a Context from the injected Provider and passing it
 * to the ApplicationModule's provideSamsungProvider. The Context is looked up again on every
 * get(), and this class holds no built instance between calls.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.shealth.SamsungHealthProvider;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSamsungProviderFactory implements dagger.internal.Factory<SamsungHealthProvider> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSamsungProviderFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SamsungHealthProvider get() {
    return provideSamsungProvider(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSamsungProviderFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSamsungProviderFactory(module, contextProvider);
  }

  /**
   * This static form lets a caller that already holds a Context skip the factory object. A null
   * from the module becomes a NullPointerException.
   */
  public static SamsungHealthProvider provideSamsungProvider(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSamsungProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
