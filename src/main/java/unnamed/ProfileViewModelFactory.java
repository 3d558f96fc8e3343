package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.ixtatia.android.daos.ProfileDao;

import java.util.concurrent.atomic.AtomicLong;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel2> {

  private final Provider<Context> contextProvider;
  private final Provider<AtomicLong> counterProvider;
  private final Provider<ProfileDao> profileDaoProvider;

  public ProfileViewModelFactory(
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
  public static ProfileViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<AtomicLong> counterProvider,
      Provider<ProfileDao> profileDaoProvider) {
    return new ProfileViewModelFactory(contextProvider, counterProvider, profileDaoProvider);
  }


  /**
   * Builds a new ProfileViewModel2 on each call from fresh provider values. Argument order must
   * match the constructor's.
   */
  @Override
  public ProfileViewModel2 get() {
    return new ProfileViewModel2(contextProvider.get(), counterProvider.get(), profileDaoProvider.get());
  }
}
