/*
 * Fills the presenter field of an already constructed FollowMeAddFollowingDialog, pulling one
 * presenter from the provider on each injectMembers call.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.view;

import dagger.MembersInjector;

import com.ixtatia.android.mvp.friends_family.follow_me.presentation.FollowMeAddFollowingDialogPresenter;

import javax.inject.Provider;

public final class FollowMeAddFollowingDialog_MembersInjector implements MembersInjector<FollowMeAddFollowingDialog> {
  private final Provider<FollowMeAddFollowingDialogPresenter> presenterProvider;

  public FollowMeAddFollowingDialog_MembersInjector(
      Provider<FollowMeAddFollowingDialogPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FollowMeAddFollowingDialog> create(
      Provider<FollowMeAddFollowingDialogPresenter> presenterProvider) {
    return new FollowMeAddFollowingDialog_MembersInjector(presenterProvider);
  }

  @java.lang.Override
  public void injectMembers(FollowMeAddFollowingDialog instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private and visible within this package.
   * Calling injectMembers again replaces the earlier presenter with a fresh one from the provider.
   */
  public static void injectPresenter(FollowMeAddFollowingDialog instance,
      FollowMeAddFollowingDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
