/*
 * Contract a host implements to hand out the current FollowingData array and to let listeners
 * subscribe to and unsubscribe from changes to it.
 */
package com.ixtatia.android.wearable.utils;

import com.ixtatia.shared.wearable.datamodel.FollowingData;

public interface FollowingDataCallback {

    public FollowingData[] getFollowingData();

    public void addFollowingDataChangedListener(FollowingDataChangedListener followingDataChangedListener);

    public void removeFollowingDataChangedListener(FollowingDataChangedListener followingDataChangedListener);

}
