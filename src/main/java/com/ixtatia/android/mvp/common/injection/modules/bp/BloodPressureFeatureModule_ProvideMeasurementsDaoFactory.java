/*
 * Supplies the MeasurementDao binding: get() pulls a Context from the provider and passes it to
 * BloodPressureFeatureModule.provideMeasurementsDao, rejecting a null result.
 */
package com.ixtatia.android.mvp.common.injection.modules.bp;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.daos.MeasurementDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BloodPressureFeatureModule_ProvideMeasurementsDaoFactory implements Factory<MeasurementDao> {
  private final BloodPressureFeatureModule module;
  /**
   * Resolved on every get() call, not in the constructor, so wiring this factory does not require
   * the Context to exist yet.
   */
  private final Provider<Context> contextProvider;

  public BloodPressureFeatureModule_ProvideMeasurementsDaoFactory(BloodPressureFeatureModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static BloodPressureFeatureModule_ProvideMeasurementsDaoFactory create(
      BloodPressureFeatureModule module, Provider<Context> contextProvider) {
    return new BloodPressureFeatureModule_ProvideMeasurementsDaoFactory(module, contextProvider);
  }

  public static MeasurementDao provideMeasurementsDao(BloodPressureFeatureModule module, Context context) {
    return Preconditions.checkNotNull(module.provideMeasurementsDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MeasurementDao get() {
    // No instance is cached here; any reuse across calls depends on how the module method or an
    // enclosing scope is set up.
    return provideMeasurementsDao(module, contextProvider.get());
  }
}
