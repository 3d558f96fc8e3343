/*
 * Ties the support dialog to this fragment being visible: onResume asks the activity to show it
 * and onPause to hide it, and nothing happens when the activity lacks the listener.
 */
package com.ixtatia.android.ui.fragment

import androidx.fragment.app.Fragment

/**
 * The support step of a flow: while it is shown, its host shows the support dialog.
 */
class SupportHostFragment : Fragment() {

    /** The host of the support step. */
    interface SupportDialogListener {
        fun showSupportDialog()

        fun hideSupportDialog()
    }

    override fun onResume() {
        super.onResume()
        (activity as? SupportDialogListener)?.showSupportDialog()
    }

    override fun onPause() {
        (activity as? SupportDialogListener)?.hideSupportDialog()
        super.onPause()
    }
}
