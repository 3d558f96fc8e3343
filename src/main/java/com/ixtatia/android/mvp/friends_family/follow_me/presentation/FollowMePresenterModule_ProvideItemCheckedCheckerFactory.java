/*
 * Wraps FollowMePresenterModule.provideItemCheckedChecker as a factory that keeps the module and
 * calls it again on every get().
 */
package com.ixtatia.android.mvp.friends_family.follow_me.presentation;

import dagger.internal.Preconditions;

import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker;


public final class FollowMePresenterModule_ProvideItemCheckedCheckerFactory implements dagger.internal.Factory<ItemCheckedChecker> {
  private final FollowMePresenterModule module;

  public FollowMePresenterModule_ProvideItemCheckedCheckerFactory(FollowMePresenterModule module) {
    this.module = module;
  }

  @java.lang.Override
  public ItemCheckedChecker get() {
    return provideItemCheckedChecker(module);
  }

  public static FollowMePresenterModule_ProvideItemCheckedCheckerFactory create(
      FollowMePresenterModule module) {
    return new FollowMePresenterModule_ProvideItemCheckedCheckerFactory(module);
  }

  /**
   * A null from the module raises a NullPointerException with this message, because the binding is
   * not marked nullable. With the module shown, that happens only if it was built with a null
   * fragment.
   */
  public static ItemCheckedChecker provideItemCheckedChecker(FollowMePresenterModule module) {
    return Preconditions.checkNotNull(module.provideItemCheckedChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
