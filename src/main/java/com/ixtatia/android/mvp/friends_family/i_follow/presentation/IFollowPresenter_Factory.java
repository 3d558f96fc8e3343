/*
 * Builds IFollowPresenter instances for Dagger from four providers: the current user id source,
 * the follow repository, the screen view and the multi-choice mode. get resolves each provider and
 * passes the results to newInstance. create and newInstance offer static entry points for wiring
 * code that builds the factory or the presenter directly.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.presentation;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.ixtatia.android.mvp.common.ui.MultiChoiceMode;
import com.ixtatia.android.mvp.friends_family.i_follow.IFollowContract;
import com.ixtatia.android.mvp.friends_family.i_follow.model.IFollowUserRepository;

import unnamed.CurrentUserIdProvider;

public final class IFollowPresenter_Factory implements Factory<IFollowPresenter> {
  /**
   * Held as providers rather than values so that dependencies are obtained only when get runs.
   */
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;
  private final Provider<IFollowUserRepository> repositoryProvider;
  private final Provider<IFollowContract.View> viewProvider;
  private final Provider<MultiChoiceMode> multiChoiceModeProvider;

  public IFollowPresenter_Factory(
        Provider<CurrentUserIdProvider> currentUserIdProvider,
        Provider<IFollowUserRepository> repositoryProvider,
        Provider<IFollowContract.View> viewProvider,
        Provider<MultiChoiceMode> multiChoiceModeProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.repositoryProvider = repositoryProvider;
    this.viewProvider = viewProvider;
    this.multiChoiceModeProvider = multiChoiceModeProvider;
  }

  @Override
  public IFollowPresenter get() {
    // Providers are resolved on every call and newInstance always constructs, so each get returns
    // a new presenter; the argument order must match the IFollowPresenter constructor.
    return newInstance(currentUserIdProvider.get(), repositoryProvider.get(), viewProvider.get(), multiChoiceModeProvider.get());
  }

  public static IFollowPresenter_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<IFollowUserRepository> repositoryProvider,
      Provider<IFollowContract.View> viewProvider,
      Provider<MultiChoiceMode> multiChoiceModeProvider) {
    return new IFollowPresenter_Factory(currentUserIdProvider, repositoryProvider, viewProvider, multiChoiceModeProvider);
  }

  public static IFollowPresenter newInstance(
      CurrentUserIdProvider currentUserId,
      IFollowUserRepository repository,
      IFollowContract.View view,
      MultiChoiceMode multiChoiceMode) {
    return new IFollowPresenter(currentUserId, repository, view, multiChoiceMode);
  }
}
