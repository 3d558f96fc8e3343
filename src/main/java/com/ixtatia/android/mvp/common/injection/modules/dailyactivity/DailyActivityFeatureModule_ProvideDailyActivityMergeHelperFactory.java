package com.ixtatia.android.mvp.common.injection.modules.dailyactivity;

import dagger.internal.Preconditions;

import com.ixtatia.android.daos.MedicationsDao;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.CareplanMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.TodosManager;

public final class DailyActivityFeatureModule_ProvideDailyActivityMergeHelperFactory implements Factory<CareplanMapper> {
  private final DailyActivityFeatureModule module;
  private final Provider<AtomicLong> userIdProvider;
  private final Provider<MedicationsDao> medicationDaoProvider;
  private final Provider<TodosManager> todosManagerProvider;

  public DailyActivityFeatureModule_ProvideDailyActivityMergeHelperFactory(
      DailyActivityFeatureModule module, Provider<AtomicLong> userIdProvider,
      Provider<MedicationsDao> medicationDaoProvider, Provider<TodosManager> todosManagerProvider) {
    this.module = module;
    this.userIdProvider = userIdProvider;
    this.medicationDaoProvider = medicationDaoProvider;
    this.todosManagerProvider = todosManagerProvider;
  }

  public static DailyActivityFeatureModule_ProvideDailyActivityMergeHelperFactory create(
      DailyActivityFeatureModule module, Provider<AtomicLong> userIdProvider,
      Provider<MedicationsDao> medicationDaoProvider, Provider<TodosManager> todosManagerProvider) {
    return new DailyActivityFeatureModule_ProvideDailyActivityMergeHelperFactory(module, userIdProvider, medicationDaoProvider, todosManagerProvider);
  }

  public static CareplanMapper provideDailyActivityMergeHelper(DailyActivityFeatureModule module, AtomicLong userId, MedicationsDao medicationsDao, TodosManager todosManager) {
    // Arguments reach the module in the order user id, dao, manager; a null result from the module
    // fails here with the given message.
    return Preconditions.checkNotNull(module.provideDailyActivityMergeHelper(userId, medicationsDao, todosManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CareplanMapper get() {
    // All three providers are read on each call in the order user id, dao, manager, so any of them
    // may build a fresh instance.
    return provideDailyActivityMergeHelper(module, userIdProvider.get(), medicationDaoProvider.get(), todosManagerProvider.get());
  }
}
