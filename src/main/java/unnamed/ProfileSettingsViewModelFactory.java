/*
 * Dagger factory for the profile form's view model: it keeps one provider per constructor argument
 * and builds a new view model from them on every get, caching nothing.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.ixtatia.android.daos.ProfileDao;

import java.util.concurrent.atomic.AtomicLong;

public final class ProfileSettingsViewModelFactory implements Factory<ProfileSettingsViewModel> {

  private final Provider<Context> contextProvider;
  /**
   * Supplies the holder rather than a number, so the view model sees the current user id each time
   * it reads it, not the id at build time.
   */
  private final Provider<AtomicLong> userIdProvider;
  private final Provider<ProfileDao> profileDaoProvider;

  public ProfileSettingsViewModelFactory(
      Provider<Context> contextProvider,
      Provider<AtomicLong> userIdProvider,
      Provider<ProfileDao> profileDaoProvider) {
    this.contextProvider = contextProvider;
    this.userIdProvider = userIdProvider;
    this.profileDaoProvider = profileDaoProvider;
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static ProfileSettingsViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<AtomicLong> userIdProvider,
      Provider<ProfileDao> profileDaoProvider) {
    return new ProfileSettingsViewModelFactory(contextProvider, userIdProvider, profileDaoProvider);
  }


  /**
   * Builds a new ProfileSettingsViewModel on each call from fresh provider values. Argument order must
   * match the constructor's.
   */
  @Override
  public ProfileSettingsViewModel get() {
    return new ProfileSettingsViewModel(contextProvider.get(), userIdProvider.get(), profileDaoProvider.get());
  }
}
