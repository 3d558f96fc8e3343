/*
 * Builds an alert dialog around two fields whose button reports the parsed size through onSize and
 * then closes; input that parses in neither field leaves the dialog open with an error.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixtatia.android.R

/**
 * Asks the size of the user's arm as the cuff gives it: the circumference in cm on the new cuff's
 * scale, or the number on the old cuff's scale. The answer goes to the callback with which cuff it
 * came from (true: the new one).
 */
class CuffMeasurementDialog : DialogFragment() {

    /**
     * Set only by newInstance.
     */
    private var onSize: ((rightSize: Float, totalSize: Int, isNewModel: Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddCuffSizeBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        binding.addSize.setOnClickListener {
            val total = binding.totalSize.text.toString().toIntOrNull()
            val right = binding.rightSize.text.toString().toFloatOrNull()
            // The total field wins when both parse, e.g. "30" and "5.5" send (0, 30, true); the
            // size that was not used is always sent as zero.
            when {
                total != null -> onSize?.invoke(0f, total, true)
                right != null -> onSize?.invoke(right, 0, false)
                else -> {
                    // The error sits on the total field even when it was the other field that held
                    // unparseable text.
                    binding.totalSize.error = getString(R.string.cuff_size_total_hint)
                    return@setOnClickListener
                }
            }
            dismiss()
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cuff_size_title)
            .setView(binding.root)
            .create()
    }

    companion object {
        fun newInstance(onSize: (rightSize: Float, totalSize: Int, isNewModel: Boolean) -> Unit) =
            CuffMeasurementDialog().apply { this.onSize = onSize }
    }
}
