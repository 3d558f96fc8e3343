/*
 * Marks a local record's sync state against the remote copy.
 */
package com.ixtatia.android.mvp.common.local;

public enum SyncStatus {
    UP_TO_DATE,
    NEED_UPLOAD,
    NEED_UPDATE,
    NEED_DELETE;
}
