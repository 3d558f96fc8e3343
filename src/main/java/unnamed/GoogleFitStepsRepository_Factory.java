/*
 * Dagger factory that keeps providers for the local data source and the context, and passes what
 * they return into a new GoogleFitStepsRepository.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new GoogleFitStepsRepository on every get call, so nothing is cached here.
 */
public final class GoogleFitStepsRepository_Factory implements Factory<GoogleFitStepsRepository> {
  /**
   * Held unresolved; the repository receives whatever this provider returns at get time.
   */
  private final Provider<GoogleFitLocalDataSource> googleFitDaoProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the two providers as given; create does the same.
   */
  public GoogleFitStepsRepository_Factory(Provider<GoogleFitLocalDataSource> googleFitDaoProvider, Provider<Context> contextProvider) {
    this.googleFitDaoProvider = googleFitDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleFitStepsRepository get() {
    // Both providers are resolved on each call, so a fresh dao and context are requested per
    // instance.
    return new GoogleFitStepsRepository(googleFitDaoProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static GoogleFitStepsRepository_Factory create(Provider<GoogleFitLocalDataSource> googleFitDaoProvider, Provider<Context> contextProvider) {
    return new GoogleFitStepsRepository_Factory(googleFitDaoProvider, contextProvider);
  }
}
