package com.ixtatia.android.mvp.common.injection.modules.dailyactivity;

import dagger.internal.Preconditions;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.TodosManager;

public final class DailyActivityFeatureModule_ProvideTodosManagerFactory implements Factory<TodosManager> {
  private final DailyActivityFeatureModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AtomicLong> userIdProvider;

  public DailyActivityFeatureModule_ProvideTodosManagerFactory(
      DailyActivityFeatureModule module, Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userIdProvider = userIdProvider;
  }

  public static DailyActivityFeatureModule_ProvideTodosManagerFactory create(
      DailyActivityFeatureModule module, Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider) {
    return new DailyActivityFeatureModule_ProvideTodosManagerFactory(module, contextProvider, userIdProvider);
  }

  /**
   * Static form used when a Context and user id are already at hand; it calls the same module
   * method and throws a NullPointerException with the message below if that method returns null.
   */
  public static TodosManager provideTodosManager(DailyActivityFeatureModule module, Context context, AtomicLong userId) {
    return Preconditions.checkNotNull(module.provideTodosManager(context, userId), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TodosManager get() {
    // The Context is requested first, then the user id, following Java's left-to-right argument
    // order.
    return provideTodosManager(module, contextProvider.get(), userIdProvider.get());
  }
}
