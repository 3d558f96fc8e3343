package com.ixtatia.android.mvp.friends_family.i_follow.presentation;

import com.ixtatia.android.mvp.common.ui.MultiChoiceMode;
import com.ixtatia.android.mvp.friends_family.i_follow.IFollowContract;
import com.ixtatia.android.mvp.friends_family.i_follow.model.IFollowUserRepository;

import unnamed.CurrentUserId;
import unnamed.DaggerFactory;
import unnamed.Provider2;

/**
 * Builds a new IFollowPresenter from four providers.
 */
public final class IFollowPresenter_Factory implements DaggerFactory<IFollowPresenter> {
  private final Provider2<CurrentUserId> currentUserIdProvider;
  private final Provider2<IFollowUserRepository> repositoryProvider;
  private final Provider2<IFollowContract.View> viewProvider;
  private final Provider2<MultiChoiceMode> multiChoiceModeProvider;

  public IFollowPresenter_Factory(
        Provider2<CurrentUserId> currentUserIdProvider,
        Provider2<IFollowUserRepository> repositoryProvider,
        Provider2<IFollowContract.View> viewProvider,
        Provider2<MultiChoiceMode> multiChoiceModeProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.repositoryProvider = repositoryProvider;
    this.viewProvider = viewProvider;
    this.multiChoiceModeProvider = multiChoiceModeProvider;
  }

  /**
   * Each call resolves all four providers again and builds a new presenter; none is cached here.
   * The argument order must match the IFollowPresenter constructor.
   */
  @Override
  public IFollowPresenter get() {
    return newInstance(currentUserIdProvider.get(), repositoryProvider.get(), viewProvider.get(), multiChoiceModeProvider.get());
  }

  public static IFollowPresenter_Factory create(
      Provider2<CurrentUserId> currentUserIdProvider,
      Provider2<IFollowUserRepository> repositoryProvider,
      Provider2<IFollowContract.View> viewProvider,
      Provider2<MultiChoiceMode> multiChoiceModeProvider) {
    return new IFollowPresenter_Factory(currentUserIdProvider, repositoryProvider, viewProvider, multiChoiceModeProvider);
  }

  /**
   * Builds a presenter from values already resolved, without going through the providers.
   */
  public static IFollowPresenter newInstance(
      CurrentUserId currentUserId,
      IFollowUserRepository repository,
      IFollowContract.View view,
      MultiChoiceMode multiChoiceMode) {
    return new IFollowPresenter(currentUserId, repository, view, multiChoiceMode);
  }
}
