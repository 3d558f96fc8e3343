/*
 * Hands out the StepGoalSource by getting a GoogleFitStepsRepository from its provider and passing
 * it through GoogleFitModule.provideStorage, which returns it unchanged. The result is therefore
 * the same object the steps-repository provider gave, typed as the interface. Whether repeated
 * gets share it depends on that provider, since this factory stores nothing. A null from the
 * module ends in a NullPointerException with the given message.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import unnamed.GoogleFitStepsRepository;
import unnamed.StepGoalSource;

/**
 * Factory mapping a GoogleFitStepsRepository to the StepGoalSource storage through the module.
 */
public final class GoogleFitModule_ProvideStorageFactory implements dagger.internal.Factory<StepGoalSource> {
  private final GoogleFitModule module;

  private final Provider<GoogleFitStepsRepository> storageProvider;

  public GoogleFitModule_ProvideStorageFactory(GoogleFitModule module,
      Provider<GoogleFitStepsRepository> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public StepGoalSource get() {
    return provideStorage(module, storageProvider.get());
  }

  public static GoogleFitModule_ProvideStorageFactory create(GoogleFitModule module,
      Provider<GoogleFitStepsRepository> storageProvider) {
    return new GoogleFitModule_ProvideStorageFactory(module, storageProvider);
  }

  public static StepGoalSource provideStorage(GoogleFitModule instance,
      GoogleFitStepsRepository googleFitStepsRepository) {
    return Preconditions.checkNotNull(instance.provideStorage(googleFitStepsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
