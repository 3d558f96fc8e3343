/*
 * A DialogFragment whose dialog reads its start time and 24-hour flag from the arguments set by
 * newInstance, and reports the picked time to a listener held in a field.
 */
package unnamed

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** A time picker dialog opened on the given time; the picked time goes to the listener that is set. */
class TimePickerFragment : DialogFragment() {

    /**
     * Null until setTimeSetListener is called on this instance. A null listener means the picked
     * time goes to no one.
     */
    private var listener: TimePickerDialog.OnTimeSetListener? = null

    /**
     * Must be called before the dialog is created, since onCreateDialog passes the value current
     * at that moment.
     */
    fun setTimeSetListener(listener: TimePickerDialog.OnTimeSetListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // requireArguments throws when newInstance was not used. Missing keys read as 0 or false.
        return TimePickerDialog(requireContext(), listener, args.getInt(HOUR), args.getInt(MINUTE), args.getBoolean(IS_24_HOUR))
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in onCreateDialog.
         */
        private const val HOUR = "hour"
        private const val MINUTE = "minute"
        private const val IS_24_HOUR = "is24Hour"

        @JvmStatic
        fun newInstance(hour: Int, minute: Int, is24Hour: Boolean) = TimePickerFragment().apply {
            arguments = bundleOf(HOUR to hour, MINUTE to minute, IS_24_HOUR to is24Hour)
        }
    }
}
