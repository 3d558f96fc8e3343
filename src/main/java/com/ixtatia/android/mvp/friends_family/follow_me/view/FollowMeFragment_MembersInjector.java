/*
 * Fills a FollowMeFragment's presenter and adapter fields from two Dagger providers, calling get
 * on each provider once per injectMembers call.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixtatia.android.mvp.friends_family.follow_me.presentation.FollowMePresenter;


public final class FollowMeFragment_MembersInjector implements MembersInjector<FollowMeFragment> {
  private final Provider<FollowMePresenter> presenterProvider;

  private final Provider<FollowMeListAdapter> adapterProvider;

  public FollowMeFragment_MembersInjector(Provider<FollowMePresenter> presenterProvider,
      Provider<FollowMeListAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<FollowMeFragment> create(
      Provider<FollowMePresenter> presenterProvider,
      Provider<FollowMeListAdapter> adapterProvider) {
    return new FollowMeFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(FollowMeFragment instance) {
    // The presenter is assigned before the adapter, and both fields are overwritten if
    // injectMembers runs again on the same fragment.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static, so a presenter can be assigned without building an injector; the target field cannot
   * be private for this direct assignment to compile.
   */
  public static void injectPresenter(
      FollowMeFragment instance, FollowMePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(
      FollowMeFragment instance, FollowMeListAdapter adapter) {
    instance.adapter = adapter;
  }
}
