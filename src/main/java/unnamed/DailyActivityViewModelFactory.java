/*
 * Holds four providers and builds a new DailyActivityViewModel from their current values on every
 * get.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DailyActivityViewModelFactory implements Factory<DailyActivityViewModel> {

  private final Provider<CareplanManager> careplanManagerProvider;
  private final Provider<CareplanMapper> careplanMapperProvider;
  private final Provider<TodosManager> todosManagerProvider;
  /**
   * The user id arrives as an AtomicLong and is handed to the view model as the provider returns
   * it.
   */
  private final Provider<AtomicLong> userIdProvider;

  public DailyActivityViewModelFactory(Provider<CareplanManager> careplanManagerProvider,
      Provider<CareplanMapper> careplanMapperProvider, Provider<TodosManager> todosManagerProvider,
      Provider<AtomicLong> userIdProvider) {
    this.careplanManagerProvider = careplanManagerProvider;
    this.careplanMapperProvider = careplanMapperProvider;
    this.todosManagerProvider = todosManagerProvider;
    this.userIdProvider = userIdProvider;
  }

  /**
   * Same as the constructor; callers may use either.
   */
  public static DailyActivityViewModelFactory create(Provider<CareplanManager> careplanManagerProvider,
      Provider<CareplanMapper> careplanMapperProvider, Provider<TodosManager> todosManagerProvider,
      Provider<AtomicLong> userIdProvider) {
    return new DailyActivityViewModelFactory(careplanManagerProvider, careplanMapperProvider, todosManagerProvider,
        userIdProvider);
  }

  @Override
  public DailyActivityViewModel get() {
    // Each get asks every provider again, so view models share only what the providers themselves
    // share.
    return new DailyActivityViewModel(careplanManagerProvider.get(), careplanMapperProvider.get(),
        todosManagerProvider.get(), userIdProvider.get());
  }
}
