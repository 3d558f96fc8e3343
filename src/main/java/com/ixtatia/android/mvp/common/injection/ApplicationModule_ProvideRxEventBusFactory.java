/*
 * Supplies the RxEventBus from an ApplicationModule through the Factory interface: get() delegates
 * to the static provideRxEventBus, which calls the module and rejects a null result.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.mvp.common.util.RxEventBus;


public final class ApplicationModule_ProvideRxEventBusFactory implements dagger.internal.Factory<RxEventBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRxEventBusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxEventBus get() {
    return provideRxEventBus(module);
  }

  public static ApplicationModule_ProvideRxEventBusFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRxEventBusFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, so callers of
   * get() never receive null.
   */
  public static RxEventBus provideRxEventBus(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideRxEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
