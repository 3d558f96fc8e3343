/*
 * Stateless helpers that act only on the view or dialog passed in.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * View helpers shared by screens and widgets.
 */
object ImageBinder {
    // The indicator points down while collapsed and is turned over once expanded.
    fun updateExpandIndicator(indicator: ImageView, expanded: Boolean) {
        // The rotation is absolute, so calling again with the same state leaves the indicator
        // where it is.
        indicator.rotation = if (expanded) 180f else 0f
    }

    /** A dialog without a title bar or a frame of its own, for content that draws its own. */
    @JvmStatic
    fun setupDialog(dialog: Dialog) {
        // Window features must be requested before content is set, so call this before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Shows the picture at [uri] (a file or content URI) in the view. */
    @JvmStatic
    fun loadImage(view: ImageView, uri: Uri?) {
        // Glide ties the load to the view's lifecycle and replaces any earlier load into the same
        // view, which matters for recycled rows.
        Glide.with(view).load(uri).into(view)
    }

    /** Shows the text, or nothing for null. */
    @JvmStatic
    fun bindText(view: android.widget.TextView, text: String?) {
        view.text = text
    }
}
