/*
 * Callback that receives the full updated FollowingData array on each change.
 */
package com.ixtatia.android.wearable.utils;

import com.ixtatia.shared.wearable.datamodel.FollowingData;

public interface FollowingDataChangedListener {

    public  void onFollowingDataChanged(FollowingData[] followingData);

}
