/*
 * Builds an alert dialog whose message depends on a legacy flag read from the fragment's
 * arguments. One button opens the URL Utils.getSupportUrlByLocale returns. Done has no listener
 * and just closes the dialog.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.ixtatia.android.R
import com.ixtatia.android.utils.Utils

/**
 * The help offered when the user leaves a scale's set-up or update: where to get help (the
 * support site), or just close. isLegacy picks the older base's wording.
 */
class HelpDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing flag, as when the fragment is made without newInstance, means the newer
        // wording.
        val legacy = arguments?.getBoolean(ARG_LEGACY) ?: false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.scale_help_title)
            .setMessage(if (legacy) R.string.scale_help_message_legacy else R.string.scale_help_message)
            .setPositiveButton(R.string.scale_help_get_help) { _, _ ->
                UrlUtils.openUrl(requireContext(), Utils.getSupportUrlByLocale())
            }
            .setNegativeButton(R.string.Done, null)
            .create()
    }

    companion object {
        private const val ARG_LEGACY = "legacy"

        /**
         * The flag goes in the arguments bundle, which is restored when the fragment is recreated,
         * unlike a plain field.
         */
        fun newInstance(isLegacy: Boolean): HelpDialogFragment =
            HelpDialogFragment().apply { arguments = bundleOf(ARG_LEGACY to isLegacy) }
    }
}
