/*
 * Alert dialog made only through newInstance, which sets the title and message from string
 * resources. The caller then attaches the listener that starts the system's permission request to
 * the single OK button.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Explains why a permission is needed; its one button goes on to the system's request.
 */
class RationaleDialog private constructor(context: Context) : AlertDialog(context) {

    fun setOnPositiveClickListener(listener: DialogInterface.OnClickListener) {
        // The label is the platform's own OK string; AlertDialog dismisses itself after the
        // listener runs.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, @StringRes title: Int, @StringRes message: Int): RationaleDialog =
            RationaleDialog(context).apply {
                setTitle(title)
                // The message resource is resolved to text through the dialog's context before it
                // is set.
                setMessage(context.getString(message))
            }
    }
}
