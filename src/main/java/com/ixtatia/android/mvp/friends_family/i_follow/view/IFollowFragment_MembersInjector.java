/*
 * Fills the presenter and adapter fields of an IFollowFragment from two providers. injectMembers
 * asks each provider on every call, presenter first and then adapter, and writes the values
 * straight into the fragment. The static inject methods let a caller set one field alone with an
 * instance it already has.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixtatia.android.mvp.friends_family.i_follow.presentation.IFollowPresenter;


public final class IFollowFragment_MembersInjector implements MembersInjector<IFollowFragment> {
    private final Provider<IFollowPresenter> presenterProvider;
    private final Provider<IFollowListAdapter> adapterProvider;

    public IFollowFragment_MembersInjector(Provider<IFollowPresenter> presenterProvider, Provider<IFollowListAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<IFollowFragment> create(Provider<IFollowPresenter> presenterProvider, Provider<IFollowListAdapter> adapterProvider) {
        return new IFollowFragment_MembersInjector(presenterProvider, adapterProvider);
    }

    /**
     * The fragment must be injected before it uses presenter or adapter; injecting again
     * overwrites both with whatever the providers return then.
     */
    @Override public void injectMembers(IFollowFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Direct field write with no null check, so the field must not be private.
     */
    public static void injectPresenter(IFollowFragment instance, IFollowPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAdapter(IFollowFragment instance, IFollowListAdapter adapter) {
        instance.adapter = adapter;
    }
}
