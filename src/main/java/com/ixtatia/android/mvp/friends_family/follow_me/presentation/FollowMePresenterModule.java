/*
 * Hands the one FollowMeFragment passed to the constructor to the object graph under two interface
 * types: the fragment contract view and the item-checked checker.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.presentation;

import com.ixtatia.android.mvp.common.injection.FragmentScoped;
import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker;
import com.ixtatia.android.mvp.friends_family.follow_me.FollowMeFragmentContract;
import com.ixtatia.android.mvp.friends_family.follow_me.view.FollowMeFragment;

public class FollowMePresenterModule {

    private final FollowMeFragment view;

    public FollowMePresenterModule(FollowMeFragment view) {
        this.view = view;
    }

    @FragmentScoped
    FollowMeFragmentContract.View provideView() {
        return view;
    }

    /**
     * Returns the same fragment as provideView, so both bindings resolve to one object.
     */
    @FragmentScoped
    ItemCheckedChecker provideItemCheckedChecker() {
        return view;
    }
}
