/*
 * Declares one method that takes an InviteUserActivity so that an implementation can fill in that
 * activity's dependencies.
 */
package com.ixtatia.android.dagger.qbase.inviteuser;

import com.ixtatia.android.ui.activity.InviteUserActivity;

public interface InviteUserActivityComponent {

    void inject(InviteUserActivity inviteUserActivity);
}
