/*
 * Supplies a CareplanDao by handing a Context to BloodPressureFeatureModule.provideCarePlanDao,
 * with create() and the constructor only storing the module and provider so no Context is
 * requested until get().
 */
package com.ixtatia.android.mvp.common.injection.modules.bp;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.daos.CareplanDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BloodPressureFeatureModule_ProvideCarePlanDaoFactory implements Factory<CareplanDao> {
  private final BloodPressureFeatureModule module;
  private final Provider<Context> contextProvider;

  public BloodPressureFeatureModule_ProvideCarePlanDaoFactory(BloodPressureFeatureModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static BloodPressureFeatureModule_ProvideCarePlanDaoFactory create(BloodPressureFeatureModule module, Provider<Context> contextProvider) {
    return new BloodPressureFeatureModule_ProvideCarePlanDaoFactory(module, contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context; it skips the provider and throws a
   * NullPointerException, just as get() does, if the module returns null.
   */
  public static CareplanDao provideCarePlanDao(BloodPressureFeatureModule module, Context context) {
    return Preconditions.checkNotNull(module.provideCarePlanDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CareplanDao get() {
    return provideCarePlanDao(module, contextProvider.get());
  }
}
