/*
 * Declares the permission operations that fragments use: reading a three-state status, requesting
 * with either a rationale hook or a result callback, and showing or dismissing a rationale dialog
 * for each permission.
 */
package com.ixtatia.android.utils.permission

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

interface IPermissionManager {

    fun checkPermission(fragment: Fragment, permission: String): Status

    fun requestPermission(fragment: Fragment, permission: String, listener: RationaleChecker)

    fun requestPermissionWithResult(fragment: Fragment, permission: String, listener: PermissionResultCallback)

    fun showRationaleDialog(fragment: Fragment, @StringRes title: Int, @StringRes message: Int, permission: String)

    fun dismissRationaleDialog(permission: String)

    /**
     * PermissionManager stores the ordinal of these constants and indexes values() with it.
     * Reordering or inserting constants changes how saved statuses read back.
     */
    enum class Status {
        Granted, Denied, DoNotAskAgain
    }

    /**
     * requestPermission launches the system prompt only when this returns false.
     */
    interface RationaleChecker {
        fun shouldShowRationale(permission: String): Boolean
    }

    interface PermissionResultCallback {
        fun onResult(permission: String, status: Status)
    }
}
