/*
 * Builds an alert with a contact support button that starts SupportActivity and a cancel button.
 * The closeOnCancel flag travels in the fragment's arguments, so it survives the fragment being
 * recreated.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.SupportActivity

/**
 * Offers the support page; closing it closes the screen behind it when closeOnCancel is set.
 */
class SupportDialogFragment : DialogFragment() {

    /**
     * The cancel button calls dialog.cancel(), so it reaches onCancel just like a back press or an
     * outside touch. The support button dismisses the dialog without cancelling it, so the screen
     * behind stays open.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.arm2_onboarding_contact_support_button)
            .setMessage(R.string.support_dialog_text)
            .setPositiveButton(R.string.arm2_onboarding_contact_support_button) { _, _ ->
                startActivity(SupportActivity.createIntent(requireContext()))
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            .create()

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        // requireArguments throws if the fragment was created without newInstance.
        if (requireArguments().getBoolean(ARG_CLOSE_ON_CANCEL)) activity?.finish()
    }

    companion object {
        private const val ARG_CLOSE_ON_CANCEL = "com.ixtatia.android.argument.CLOSE_ON_CANCEL"

        @JvmStatic
        fun newInstance(closeOnCancel: Boolean) = SupportDialogFragment().apply {
            arguments = bundleOf(ARG_CLOSE_ON_CANCEL to closeOnCancel)
        }
    }
}
