/*
 * Builds FollowMeAddFollowingDialogPresenter instances for Dagger from three providers: the
 * current user id source, the follow-me user repository and the dialog view. Each get() draws one
 * value from every provider and passes them to the presenter constructor. Scoping of the
 * presenter's inputs is therefore decided by the providers handed to create(), not by this class.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.presentation;

import com.ixtatia.android.mvp.friends_family.follow_me.FollowMeAddFollowingDialogContract;
import com.ixtatia.android.mvp.friends_family.follow_me.model.FollowMeUserRepository;

import unnamed.CurrentUserIdProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FollowMeAddFollowingDialogPresenter_Factory implements Factory<FollowMeAddFollowingDialogPresenter> {
    private final Provider<CurrentUserIdProvider> currentUserIdProvider;

    private final Provider<FollowMeUserRepository> repositoryProvider;

    private final Provider<FollowMeAddFollowingDialogContract.View> viewProvider;

    public FollowMeAddFollowingDialogPresenter_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider, Provider<FollowMeUserRepository> repositoryProvider, Provider<FollowMeAddFollowingDialogContract.View> viewProvider) {
        this.currentUserIdProvider = currentUserIdProvider;
        this.repositoryProvider = repositoryProvider;
        this.viewProvider = viewProvider;
    }

    /**
     * Nothing is cached here. Every call constructs a new presenter, and the providers are asked
     * in constructor argument order.
     */
    @java.lang.Override
    public FollowMeAddFollowingDialogPresenter get() {
        return new FollowMeAddFollowingDialogPresenter(currentUserIdProvider.get(), repositoryProvider.get(), viewProvider.get());
    }

    public static FollowMeAddFollowingDialogPresenter_Factory create(Provider<CurrentUserIdProvider> currentUserIdProvider, Provider<FollowMeUserRepository> repositoryProvider, Provider<FollowMeAddFollowingDialogContract.View> viewProvider) {
        return new FollowMeAddFollowingDialogPresenter_Factory(currentUserIdProvider, repositoryProvider, viewProvider);
    }

    /**
     * Skips the providers for callers that already hold all three dependencies. The argument order
     * matches the presenter constructor.
     */
    public static FollowMeAddFollowingDialogPresenter newInstance(CurrentUserIdProvider currentUserId, FollowMeUserRepository repository, FollowMeAddFollowingDialogContract.View view) {
        return new FollowMeAddFollowingDialogPresenter(currentUserId, repository, view);
    }
}
