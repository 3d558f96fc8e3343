/*
 * Gives implementers default methods that show non-cancelable Material dialogs in the
 * PermissionDialogStyle theme. The first offers only Continue. The second offers Settings and
 * Cancel. Each button runs its callback, so back presses and outside taps cannot skip the choice.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

interface PermissionDialogs {
    fun showPermissionDialog(context: Context, dialogText: Int, onContinueClick: (() -> Unit)) {
        MaterialAlertDialogBuilder(context, R.style.PermissionDialogStyle)
            .setCancelable(false)
            .setMessage(dialogText)
            .setPositiveButton(R.string.Continue) { di, _ ->
                di.dismiss()
                // Runs after dismiss, so the callback can open another dialog or screen without
                // this one still showing.
                onContinueClick.invoke()
            }
            .create().show()
    }

    /**
     * onCancelClick may be null; Cancel then only closes the dialog, as AlertDialog buttons
     * dismiss by default.
     */
    fun showSettingsDialog(context: Context, titleText: Int, dialogText: Int, onPositiveClick: (() -> Unit), onCancelClick: (() -> Unit)?) {
        MaterialAlertDialogBuilder(context, R.style.PermissionDialogStyle)
            .setCancelable(false)
            .setTitle(titleText)
            .setMessage(dialogText)
            .setPositiveButton(R.string.Settings) { di, _ ->
                di.dismiss()
                onPositiveClick.invoke()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                onCancelClick?.invoke()
            }
            .create().show()
    }
}
