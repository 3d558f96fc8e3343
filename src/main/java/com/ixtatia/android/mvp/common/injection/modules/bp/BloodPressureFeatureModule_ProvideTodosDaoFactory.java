package com.ixtatia.android.mvp.common.injection.modules.bp;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.daos.TodosDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BloodPressureFeatureModule_ProvideTodosDaoFactory implements Factory<TodosDao> {
  private final BloodPressureFeatureModule module;
  private final Provider<Context> contextProvider;

  public BloodPressureFeatureModule_ProvideTodosDaoFactory(BloodPressureFeatureModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static BloodPressureFeatureModule_ProvideTodosDaoFactory create(
      BloodPressureFeatureModule module, Provider<Context> contextProvider) {
    return new BloodPressureFeatureModule_ProvideTodosDaoFactory(module, contextProvider);
  }

  public static TodosDao provideTodosDao(BloodPressureFeatureModule module, Context context) {
    return Preconditions.checkNotNull(module.provideTodosDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TodosDao get() {
    // The Context is fetched before the module method runs, so an exception from the Context
    // provider stops the call before provideTodosDao is reached.
    return provideTodosDao(module, contextProvider.get());
  }
}
