/*
 * Wraps the fitness-data permission flow for fragment subclasses: each helper reads its options
 * from FitnessOptionsProvider, so the check, the permission request and the sign-in client all
 * work with the same set.
 */
package com.ixtatia.android.ui.fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import unnamed.FitnessOptions
import unnamed.FitnessOptionsProvider
import unnamed.PermissionAwareFragment

abstract class FitnessPermissionFragment : PermissionAwareFragment() {

    protected fun getFitnessOptions(): FitnessOptions {
        return FitnessOptionsProvider.fitnessOptions()
    }

    protected fun hasFitnessPermission(): Boolean {
        val options = getFitnessOptions()
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(requireContext()), options)
    }

    /**
     * With no argument the private default code is used; a caller that later matches the result
     * must use the same code it passed here.
     */
    protected fun requestOAuthPermission(requestCode: Int = REQUEST_OAUTH_REQUEST_CODE) {
        val options = getFitnessOptions()
        GoogleSignIn.requestPermissions(
            this,
            requestCode,
            GoogleSignIn.getLastSignedInAccount(requireContext()),
            options
        )
    }

    protected fun startGoogleSignIn() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.l)
            .addExtension(getFitnessOptions())
            .build()

        GoogleSignIn.getClient(requireActivity(), options).x()
    }

    protected fun requestDefaultOAuthPermission() {
        requestOAuthPermission()
    }

    companion object {
        private const val REQUEST_OAUTH_REQUEST_CODE = 10001
    }
}
