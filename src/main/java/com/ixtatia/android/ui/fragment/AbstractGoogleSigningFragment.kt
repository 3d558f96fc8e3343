/*
 * Base fragment for screens that need Google Fit access. It checks, requests and revokes the
 * permissions described by GoogleFitUtils.fitnessOptions for the last signed-in Google account.
 * Each call looks up that account again. Because requireContext and requireActivity are used,
 * these calls are valid only while the fragment is attached.
 */
package com.ixtatia.android.ui.fragment

import com.ixtatia.android.fit.GoogleFitUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.FitnessOptions

abstract class AbstractGoogleSigningFragment : BaseFragment() {

    companion object {

    }

    protected fun getFitnessSignInOptions(): FitnessOptions =
        GoogleFitUtils.fitnessOptions()

    protected fun hasOAuthPermission(): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(requireContext())
        return GoogleSignIn.hasPermissions(
            account,
            getFitnessSignInOptions()
        )
    }

    protected fun requestOAuthPermission(requestCode: Int = 10001) {
        val account = GoogleSignIn.getLastSignedInAccount(requireContext())
        // The outcome comes back through this fragment's activity-result callback under
        // requestCode, which is 10001 unless the caller passes another value.
        GoogleSignIn.requestPermissions(
            this,
            requestCode,
            account,
            getFitnessSignInOptions()
        )
    }

    protected fun revokeOAuthPermission() {
        // A client built from default sign-in plus the fitness extension is signed out. The
        // returned task is not observed, so neither completion nor failure is handled here.
        val signInOptions: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .addExtension(getFitnessSignInOptions())
            .build()

        GoogleSignIn.getClient(requireActivity(), signInOptions)
            .signOut()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
