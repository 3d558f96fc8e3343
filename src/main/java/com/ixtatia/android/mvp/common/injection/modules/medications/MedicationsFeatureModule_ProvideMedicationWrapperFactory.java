/*
 * Supplies the MedicationsMapper binding through
 * MedicationsFeatureModule.provideMedicationWrapper, which receives a Context from the stored
 * provider; the method name says wrapper but the type handed out is MedicationsMapper.
 */
package com.ixtatia.android.mvp.common.injection.modules.medications;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.ui.medication.MedicationsMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MedicationsFeatureModule_ProvideMedicationWrapperFactory implements Factory<MedicationsMapper> {
  private final MedicationsFeatureModule module;
  /**
   * Only stored by the constructor and create(); the Context is obtained inside get(), so building
   * this factory makes no call on the Context provider.
   */
  private final Provider<Context> contextProvider;

  public MedicationsFeatureModule_ProvideMedicationWrapperFactory(MedicationsFeatureModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MedicationsFeatureModule_ProvideMedicationWrapperFactory create(
      MedicationsFeatureModule module, Provider<Context> contextProvider) {
    return new MedicationsFeatureModule_ProvideMedicationWrapperFactory(module, contextProvider);
  }

  public static MedicationsMapper provideMedicationWrapper(MedicationsFeatureModule module, Context context) {
    return Preconditions.checkNotNull(module.provideMedicationWrapper(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MedicationsMapper get() {
    // Each call invokes the module method again with a freshly requested Context.
    return provideMedicationWrapper(module, contextProvider.get());
  }
}
