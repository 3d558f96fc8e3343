// Stand-in for the scale vendor SDK (com.qn.device.listener), which no registry serves and the tree lacks: the result callback of an SDK call. It is the tree's unnamed.PageLoadCallback (which the tree's
// QNBleApi takes), given an empty default so callers may ignore the result.
package com.qn.device.listener;

import unnamed.PageLoadCallback;

public interface QNResultCallback extends PageLoadCallback {
    @Override
    default void onPageLoaded(int code, String message) {
    }
}
