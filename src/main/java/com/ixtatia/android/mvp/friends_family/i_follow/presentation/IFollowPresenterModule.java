/*
 * Supplies the view for IFollowPresenter from a single fragment, handing out the same object both
 * as an ItemCheckedChecker and as the contract's View, which requires IFollowFragment to implement
 * both.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.presentation;

import com.ixtatia.android.mvp.common.injection.FragmentScoped;
import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker;
import com.ixtatia.android.mvp.friends_family.i_follow.IFollowContract;
import com.ixtatia.android.mvp.friends_family.i_follow.view.IFollowFragment;

public class IFollowPresenterModule {

    private final IFollowFragment view;

    /**
     * Leaves view null, so both provide methods return null.
     */
    public IFollowPresenterModule() {
        view = null;
    }

    public IFollowPresenterModule(IFollowFragment view) {
        this.view = view;
    }

    @FragmentScoped
    ItemCheckedChecker provideItemCheckedChecker() {
        return view;
    }

    @FragmentScoped
    IFollowContract.View provideView() {
        return view;
    }
}
