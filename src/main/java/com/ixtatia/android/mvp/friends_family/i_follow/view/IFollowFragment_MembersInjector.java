package com.ixtatia.android.mvp.friends_family.i_follow.view;

import com.ixtatia.android.mvp.friends_family.i_follow.presentation.IFollowPresenter;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class IFollowFragment_MembersInjector implements MembersInjector<IFollowFragment> {
    private final Provider2<IFollowPresenter> presenterProvider;
    private final Provider2<IFollowListAdapter> adapterProvider;

    public IFollowFragment_MembersInjector(Provider2<IFollowPresenter> presenterProvider, Provider2<IFollowListAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<IFollowFragment> create(Provider2<IFollowPresenter> presenterProvider, Provider2<IFollowListAdapter> adapterProvider) {
        return new IFollowFragment_MembersInjector(presenterProvider, adapterProvider);
    }

    @Override public void injectMembers(IFollowFragment instance) {
        // Presenter is set before adapter; each call to injectMembers takes a fresh get() from
        // both providers and overwrites any fields already set.
        injectPresenter(instance, presenterProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * The static setters let code assign one field directly, without a provider; they write the
     * fields with no null check.
     */
    public static void injectPresenter(IFollowFragment instance, IFollowPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAdapter(IFollowFragment instance, IFollowListAdapter adapter) {
        instance.adapter = adapter;
    }
}
