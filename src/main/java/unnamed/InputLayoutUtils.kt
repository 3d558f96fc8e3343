/*
 * Both helpers are stateless and act only on the view or item passed in.
 */
package unnamed

import android.view.MenuItem
import android.view.View
import com.google.android.material.textfield.TextInputLayout

/** Helpers for the input forms: the text input layout that holds a field, and the save item's state. */
object InputLayoutUtils {

    /** The outermost TextInputLayout that holds this view. */
    @JvmStatic
    fun findTopTextInputLayout(view: View): TextInputLayout {
        var found: TextInputLayout? = null
        var parent = view.parent
        while (parent is View) {
            // The walk keeps going after a match, so the outermost wins: a field in layout A
            // nested inside layout B returns B.
            if (parent is TextInputLayout) found = parent
            parent = parent.parent
        }
        return found ?: throw IllegalStateException("View is not inside a TextInputLayout")
    }

    @JvmStatic
    fun setMenuItemEnabled(item: MenuItem?, enabled: Boolean) {
        // A null item is ignored.
        item?.isEnabled = enabled
    }
}
