/*
 * Tracks runtime permission state per permission name. It combines the live system grant with a
 * status saved in private preferences, so a permanent refusal can be told apart from a plain one.
 * requestPermissionWithResult must run first, because it registers the launcher that
 * requestPermission and the dialog's positive button later launch. Each result is stored as a
 * Status ordinal and passed to the callback.
 */
package com.ixtatia.android.utils.permission

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.Collections
import java.util.HashMap
import unnamed.RationaleDialog

class PermissionManager(private val context: Context) : IPermissionManager {

    /**
     * Launchers keyed by permission. Only requestPermissionWithResult adds entries; where no entry
     * exists, the safe-call launch does nothing.
     */
    private val pendingRequests = Collections.synchronizedMap(HashMap<String, ActivityResultLauncher<Array<String>>?>())

    /**
     * Maps each permission name to a Status ordinal, with -1 read as never recorded.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("permissions", Context.MODE_PRIVATE)

    /**
     * Holds at most one open rationale dialog per permission.
     */
    private val activeDialogs = Collections.synchronizedMap(HashMap<String, DialogInterface?>())

    /**
     * If the permission is granted, this returns Granted and saves it. If a status was saved
     * before, a true rationale flag gives Denied and saves it; otherwise the saved value is
     * returned. With nothing saved, the default makes the result Denied.
     */
    override fun checkPermission(fragment: Fragment, permission: String): IPermissionManager.Status {
        return if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            IPermissionManager.Status.Granted.also {
                saveStatus(permission, it)
            }
        } else if (preferences.getInt(permission, -1) > -1) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                IPermissionManager.Status.Denied.also {
                    saveStatus(permission, it)
                }
            } else {
                IPermissionManager.Status.values()[preferences.getInt(permission, IPermissionManager.Status.Denied.ordinal)]
            }
        } else {
            IPermissionManager.Status.values()[preferences.getInt(permission, IPermissionManager.Status.Denied.ordinal)]
        }
    }

    /**
     * Reads the status first, which also refreshes the saved value. It launches only when the
     * rationale flag or the Denied status applies and the checker declines to show a rationale.
     */
    override fun requestPermission(fragment: Fragment, permission: String, listener: IPermissionManager.RationaleChecker) {
        val currentStatus = checkPermission(fragment, permission)
        if (fragment.shouldShowRequestPermissionRationale(permission)
            || currentStatus == IPermissionManager.Status.Denied
        ) {
            if (!listener.shouldShowRationale(permission)) {
                pendingRequests[permission]?.launch(arrayOf(permission))
            }
        }
    }

    override fun requestPermissionWithResult(fragment: Fragment, permission: String, listener: IPermissionManager.PermissionResultCallback) {
        val currentStatus = checkPermission(fragment, permission)
        // Once a permission is marked DoNotAskAgain, the callback gets that status at once and no
        // launcher is registered.
        if (currentStatus == IPermissionManager.Status.DoNotAskAgain) {
            listener.onResult(permission, IPermissionManager.Status.DoNotAskAgain)
            return
        }
        // AndroidX requires registerForActivityResult before the fragment is created; a later call
        // throws IllegalStateException. This only registers the launcher, and launching happens
        // elsewhere.
        pendingRequests[permission] = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            result[permission]?.let {
                if (it) {
                    IPermissionManager.Status.Granted.also {
                        saveStatus(permission, it)
                        listener.onResult(permission, it)
                    }
                } else {
                    // After a refusal, a true rationale flag means the prompt can be shown again,
                    // so the status is Denied. A false flag is saved as DoNotAskAgain.
                    if (fragment.shouldShowRequestPermissionRationale(permission)) {
                        IPermissionManager.Status.Denied.also {
                            saveStatus(permission, it)
                            listener.onResult(permission, it)
                        }
                    } else {
                        IPermissionManager.Status.DoNotAskAgain.also {
                            saveStatus(permission, it)
                            listener.onResult(permission, it)
                        }
                    }
                }
            }
        }
    }

    override fun showRationaleDialog(fragment: Fragment, title: Int, message: Int, permission: String) {
        // Closes any earlier dialog for this permission. Its dismiss listener removes the old
        // entry before the new one is stored.
        activeDialogs[permission]?.dismiss()
        RationaleDialog.newInstance(fragment.requireContext(), title, message).apply {
            // Because the dialog cannot be cancelled, it closes only through its buttons or
            // dismissRationaleDialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnPositiveClickListener { _, _ ->
                pendingRequests[permission]?.launch(arrayOf(permission))
            }
            setOnDismissListener {
                activeDialogs.remove(permission)
            }
            activeDialogs.put(permission, this)
        }.show()
    }

    override fun dismissRationaleDialog(permission: String) {
        activeDialogs[permission]?.dismiss()
        activeDialogs.remove(permission)
        pendingRequests[permission]?.unregister()
        pendingRequests.remove(permission)
    }

    /**
     * apply updates the in-memory values at once and writes to disk later, so the next getInt
     * already sees the new ordinal.
     */
    private fun saveStatus(permission: String, status: IPermissionManager.Status) {
        preferences.edit()
            .putInt(permission, status.ordinal)
            .apply()
    }

    /**
     * The runtime permissions that the app checks before it reads what they guard.
     */
    companion object {

        /** Reading the photos on the device. */
        @JvmField
        val mediaPermission = RuntimePermission("android.permission.READ_EXTERNAL_STORAGE")

        /**
         * Reads only the live system grant for the activity. It neither reads nor writes the saved
         * statuses and never prompts.
         */
        class RuntimePermission(private val name: String) {
            fun isGranted(activity: Activity): Boolean =
                ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED
        }
    }
}
