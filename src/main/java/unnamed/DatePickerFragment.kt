/*
 * Shows the platform date picker, opened on a year, month and day carried in the fragment's
 * arguments, and passes the chosen date to whichever listener was set. Create it with newInstance,
 * because onCreateDialog reads the arguments with requireArguments and throws when there are none.
 */
package unnamed

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** A date picker dialog opened on the given day; the picked date goes to the listener that is set. */
class DatePickerFragment : DialogFragment() {

    private var listener: DatePickerDialog.OnDateSetListener? = null

    fun setDateSetListener(listener: DatePickerDialog.OnDateSetListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The month goes to DatePickerDialog unchanged, so it must be zero-based (0 is January).
        return DatePickerDialog(requireContext(), listener, args.getInt(YEAR), args.getInt(MONTH), args.getInt(DAY))
    }

    companion object {
        private const val YEAR = "year"
        private const val MONTH = "month"
        private const val DAY = "day"

        @JvmStatic
        fun newInstance(year: Int, month: Int, day: Int) = DatePickerFragment().apply {
            arguments = bundleOf(YEAR to year, MONTH to month, DAY to day)
        }
    }
}
