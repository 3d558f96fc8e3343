/*
 * Supplies a CareplanManager by calling DailyActivityFeatureModule.provideCarePlanManager with a
 * Context and an AtomicLong user id, both taken from providers only when get() runs.
 */
package com.ixtatia.android.mvp.common.injection.modules.dailyactivity;

import dagger.internal.Preconditions;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.CareplanManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for the CareplanManager binding, which depends on both a context and the shared user id.
 */
public final class DailyActivityFeatureModule_ProvideCarePlanManagerFactory implements Factory<CareplanManager> {
  private final DailyActivityFeatureModule module;
  private final Provider<Context> contextProvider;
  /**
   * Whatever AtomicLong this provider returns is handed to the module as is; if the same instance
   * reaches several objects, a change made through one is visible to all of them.
   */
  private final Provider<AtomicLong> userIdProvider;

  public DailyActivityFeatureModule_ProvideCarePlanManagerFactory(
      DailyActivityFeatureModule module, Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userIdProvider = userIdProvider;
  }

  public static DailyActivityFeatureModule_ProvideCarePlanManagerFactory create(
      DailyActivityFeatureModule module, Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider) {
    return new DailyActivityFeatureModule_ProvideCarePlanManagerFactory(module, contextProvider, userIdProvider);
  }

  public static CareplanManager provideCarePlanManager(DailyActivityFeatureModule module, Context context, AtomicLong userId) {
    return Preconditions.checkNotNull(module.provideCarePlanManager(context, userId), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CareplanManager get() {
    // Java evaluates arguments left to right, so the Context is requested before the user id; a
    // failure in the Context provider means the user id provider is never called.
    return provideCarePlanManager(module, contextProvider.get(), userIdProvider.get());
  }
}
