/*
 * Builds FollowMePresenter instances for Dagger from four providers: current user id, follow-me
 * user repository, fragment contract view and multi-choice mode. create() wraps the providers in a
 * factory. get() draws one value from each provider and constructs a presenter. newInstance() does
 * the same with values the caller already holds, bypassing the providers entirely.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.presentation;

import com.ixtatia.android.mvp.common.ui.MultiChoiceMode;
import com.ixtatia.android.mvp.friends_family.follow_me.FollowMeFragmentContract;
import com.ixtatia.android.mvp.friends_family.follow_me.model.FollowMeUserRepository;

import unnamed.CurrentUserIdProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FollowMePresenter_Factory implements Factory<FollowMePresenter> {
    private final Provider<CurrentUserIdProvider> currentUserIdProvider;

    private final Provider<FollowMeUserRepository> repositoryProvider;

    private final Provider<FollowMeFragmentContract.View> viewProvider;

    /**
     * Compared with the add-following dialog presenter factory, this one also supplies the
     * multi-choice mode as the fourth constructor argument.
     */
    private final Provider<MultiChoiceMode> multiChoiceModeProvider;

    public FollowMePresenter_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider, Provider<FollowMeUserRepository> repositoryProvider, Provider<FollowMeFragmentContract.View> viewProvider, Provider<MultiChoiceMode> multiChoiceModeProvider) {
        this.currentUserIdProvider = currentUserIdProvider;
        this.repositoryProvider = repositoryProvider;
        this.viewProvider = viewProvider;
        this.multiChoiceModeProvider = multiChoiceModeProvider;
    }

    /**
     * The providers are called in constructor argument order. A new presenter is returned every
     * time, with no caching here.
     */
    @java.lang.Override
    public FollowMePresenter get() {
        return new FollowMePresenter(currentUserIdProvider.get(), repositoryProvider.get(), viewProvider.get(), multiChoiceModeProvider.get());
    }

    public static FollowMePresenter_Factory create(Provider<CurrentUserIdProvider> currentUserIdProvider, Provider<FollowMeUserRepository> repositoryProvider, Provider<FollowMeFragmentContract.View> viewProvider, Provider<MultiChoiceMode> multiChoiceModeProvider) {
        return new FollowMePresenter_Factory(currentUserIdProvider, repositoryProvider, viewProvider, multiChoiceModeProvider);
    }

    public static FollowMePresenter newInstance(CurrentUserIdProvider currentUserId, FollowMeUserRepository repository, FollowMeFragmentContract.View view, MultiChoiceMode multiChoiceMode) {
        return new FollowMePresenter(currentUserId, repository, view, multiChoiceMode);
    }
}
