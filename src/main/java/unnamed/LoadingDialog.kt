/*
 * Its whole content is one ProgressBar; create throws IllegalArgumentException through
 * requireNotNull when it is given a null context, so no dialog is built.
 */
package unnamed

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/** A dialog that only shows that the app is busy; the user cannot cancel it. */
class LoadingDialog(context: Context) : AppCompatDialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }

    companion object {
        @JvmStatic
        fun create(context: Context?): LoadingDialog = LoadingDialog(requireNotNull(context))
    }
}
