/*
 * Wraps IFollowPresenterModule.provideItemCheckedChecker as a Dagger Factory: get delegates to the
 * static helper, which calls the module and rejects a null result.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.presentation;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker;


public final class IFollowPresenterModule_ProvideItemCheckedCheckerFactory implements Factory<ItemCheckedChecker> {
  private final IFollowPresenterModule module;

  public IFollowPresenterModule_ProvideItemCheckedCheckerFactory(IFollowPresenterModule module) {
    this.module = module;
  }

  @Override
  public ItemCheckedChecker get() {
    return provideItemCheckedChecker(module);
  }

  public static IFollowPresenterModule_ProvideItemCheckedCheckerFactory create(IFollowPresenterModule module) {
    return new IFollowPresenterModule_ProvideItemCheckedCheckerFactory(module);
  }

  public static ItemCheckedChecker provideItemCheckedChecker(IFollowPresenterModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, for example when the module was built without a fragment.
    return Preconditions.checkNotNull(instance.provideItemCheckedChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
