/*
 * Supplies a MedicationsDao from MedicationsFeatureModule.provideMedicationDao, passing it a
 * Context fetched from the stored provider each time get() runs; the DAO can in turn feed the
 * merge helper factory in the daily activity module.
 */
package com.ixtatia.android.mvp.common.injection.modules.medications;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.daos.MedicationsDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MedicationsFeatureModule_ProvideMedicationDaoFactory implements Factory<MedicationsDao> {
  private final MedicationsFeatureModule module;
  private final Provider<Context> contextProvider;

  public MedicationsFeatureModule_ProvideMedicationDaoFactory(MedicationsFeatureModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MedicationsFeatureModule_ProvideMedicationDaoFactory create(
      MedicationsFeatureModule module, Provider<Context> contextProvider) {
    return new MedicationsFeatureModule_ProvideMedicationDaoFactory(module, contextProvider);
  }

  public static MedicationsDao provideMedicationDao(MedicationsFeatureModule module, Context context) {
    // A null DAO from the module is turned into a NullPointerException here, so the error appears
    // where the binding is resolved rather than in later DAO calls.
    return Preconditions.checkNotNull(module.provideMedicationDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MedicationsDao get() {
    return provideMedicationDao(module, contextProvider.get());
  }
}
