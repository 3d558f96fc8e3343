/*
 * Supplies an IFollowContract.View to Dagger by calling the module's provideView on each get; a
 * null result makes checkNotNull throw a NullPointerException with the given message.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.presentation;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.mvp.friends_family.i_follow.IFollowContract;


public final class IFollowPresenterModule_ProvideViewFactory implements Factory<IFollowContract.View> {
    private final IFollowPresenterModule module;

    public IFollowPresenterModule_ProvideViewFactory(IFollowPresenterModule module) {
        this.module = module;
    }

    public static IFollowPresenterModule_ProvideViewFactory create(IFollowPresenterModule module) {
        return new IFollowPresenterModule_ProvideViewFactory(module);
    }

    /**
     * Static, so a caller that already holds the module can get the view without creating a
     * factory; nothing is cached.
     */
    public static IFollowContract.View provideView(IFollowPresenterModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public IFollowContract.View get() {
        return provideView(module);
    }
}
