package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.ixtatia.android.daos.ProfileDao;

import java.util.concurrent.atomic.AtomicLong;

public final class ProfileSettingsViewModelFactory implements Factory<ProfileSettingsViewModel> {

  private final Provider<Context> contextProvider;
  private final Provider<AtomicLong> counterProvider;
  private final Provider<ProfileDao> profileDaoProvider;

  public ProfileSettingsViewModelFactory(
      Provider<Context> contextProvider,
      Provider<AtomicLong> counterProvider,
      Provider<ProfileDao> profileDaoProvider) {
    this.contextProvider = contextProvider;
    this.counterProvider = counterProvider;
    this.profileDaoProvider = profileDaoProvider;
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static ProfileSettingsViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<AtomicLong> counterProvider,
      Provider<ProfileDao> profileDaoProvider) {
    return new ProfileSettingsViewModelFactory(contextProvider, counterProvider, profileDaoProvider);
  }


  /**
   * Builds a new ProfileSettingsViewModel on each call from fresh provider values. Argument order must
   * match the constructor's.
   */
  @Override
  public ProfileSettingsViewModel get() {
    return new ProfileSettingsViewModel(contextProvider.get(), counterProvider.get(), profileDaoProvider.get());
  }
}
