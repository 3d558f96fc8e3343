package unnamed

import android.app.Dialog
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
        indicator.rotation = if (expanded) 180f else 0f
    }

    /** Loads the photo at uri into the view, scaled to the view. */
    @JvmStatic
    fun bindImage(view: ImageView, uri: Uri?) {
        Glide.with(view).load(uri).centerCrop().into(view)
    }

    /** A photo dialog shows the photo alone, without a title bar. */
    @JvmStatic
    fun setupDialog(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
