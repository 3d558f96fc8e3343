/*
 * Builds an OK/Cancel question dialog and holds the dialog once shown, so it can be dismissed.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** A question with a title and a message that the user confirms or declines. */
class ConfirmDialog private constructor(private val builder: AlertDialog.Builder) {
    private var dialog: AlertDialog? = null

    /**
     * Buttons go on the builder, so they must be set before show.
     */
    fun setPositiveButton(listener: (DialogInterface, Int) -> Unit) {
        builder.setPositiveButton(android.R.string.ok, listener)
    }

    fun setNegativeButton(listener: (DialogInterface, Int) -> Unit) {
        builder.setNegativeButton(android.R.string.cancel, listener)
    }

    fun show() {
        // Each show builds and shows a new dialog; dismiss closes only the latest one and does
        // nothing before the first show.
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        @JvmStatic
        fun create(context: Context, titleRes: Int, messageRes: Int): ConfirmDialog =
            ConfirmDialog(AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes))
    }
}
