/*
 * A base Fragment that gets a permission manager from the application in onCreate and at once asks
 * it for coarse and then fine location. It passes itself to the manager as the host, the result
 * callback and the rationale checker. Subclasses call requestLocationIfRequired or
 * requestFineLocationIfRequired to ask again. For coarse location in the DoNotAskAgain state, a
 * dialog offers to open this app's system settings page. Rationale dialogs are shown only for
 * coarse location, and onDestroy dismisses them for both permissions.
 */
package com.ixtatia.android.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.dialog.CustomAlertDialog
import com.ixtatia.android.utils.permission.IPermissionManager

abstract class BaseFragment : Fragment(), IPermissionManager.PermissionResultCallback,
    IPermissionManager.RationaleChecker {

    /**
     * Assigned in onCreate, so any use before that throws an uninitialized property error.
     */
    protected lateinit var permissionsManager: IPermissionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireContext succeeds here because the fragment is attached by onCreate, and the
        // manager must exist before the two requests below.
        permissionsManager = MvpApplication.get(requireContext()).newPermissionManager

        permissionsManager.requestPermissionWithResult(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            this
        )

        permissionsManager.requestPermissionWithResult(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
            this
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closes any open rationale dialog for either location permission before the fragment is
        // destroyed, so none is left showing.
        permissionsManager.dismissRationaleDialog(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissionsManager.dismissRationaleDialog(Manifest.permission.ACCESS_FINE_LOCATION)
        super.onDestroy()
    }

    protected open fun requestLocationIfRequired() {
        // Only Denied starts a new request, and DoNotAskAgain sends the user to settings instead.
        // Any other status does nothing. The status is read a second time for the else branch.
        if (permissionsManager.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == IPermissionManager.Status.Denied
        ) {
            permissionsManager.requestPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                this@BaseFragment
            )
        } else if (permissionsManager.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == IPermissionManager.Status.DoNotAskAgain
        ) {
            showEnablePermissionsFromSettings()
        }
    }

    /**
     * Unlike the coarse case, DoNotAskAgain is ignored here and no settings dialog is offered.
     */
    protected open fun requestFineLocationIfRequired() {
        if (permissionsManager.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == IPermissionManager.Status.Denied
        ) {
            permissionsManager.requestPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                this@BaseFragment
            )
        }
    }

    protected open fun showEnablePermissionsFromSettings() {
        CustomAlertDialog.newInstance(requireContext(), R.string.location_access_denial_title, R.string.location_access_denial_message)
            .apply {
                setOnClickListener(R.string.Settings) { _, _ ->
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // A "package" URI built from this app's package name makes the details
                        // settings screen open for this app.
                        data = Uri.fromParts("package", this@BaseFragment.requireActivity().packageName, null)
                        this@BaseFragment.startActivity(this)
                    }
                }
                setOnNegativeClickListener(android.R.string.cancel, null)
                show()
            }
    }

    /**
     * Left empty so that subclasses can override it to react to grant or denial.
     */
    override fun onResult(permission: String, status: IPermissionManager.Status) {}

    /**
     * Returns true only for coarse location, after asking the manager to show the rationale
     * dialog. It returns false for every other permission, so fine location gets no rationale from
     * this method.
     */
    override fun shouldShowRationale(permission: String): Boolean {
        when(permission) {
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                permissionsManager.showRationaleDialog(this, R.string.RequiredPermissionTitle, R.string.LocationPermissionExplanation, permission)
            }
            else -> return false
        }
        return true
    }
}
