package unnamed;

import android.content.Context;

import com.ixtatia.android.daos.ProfileDao;

import java.util.concurrent.atomic.AtomicLong;

public final class ProfileViewModelFactory implements DaggerFactory<ProfileViewModel2> {

  private final Provider2<Context> contextProvider;
  private final Provider2<AtomicLong> counterProvider;
  private final Provider2<ProfileDao> profileDaoProvider;

  public ProfileViewModelFactory(
      Provider2<Context> contextProvider,
      Provider2<AtomicLong> counterProvider,
      Provider2<ProfileDao> profileDaoProvider) {
    this.contextProvider = contextProvider;
    this.counterProvider = counterProvider;
    this.profileDaoProvider = profileDaoProvider;
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static ProfileViewModelFactory create(
      Provider2<Context> contextProvider,
      Provider2<AtomicLong> counterProvider,
      Provider2<ProfileDao> profileDaoProvider) {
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
