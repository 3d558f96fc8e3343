/*
 * Maps an integer data source id to a drawable, with getSourceIcon and getSourceLogo each using
 * its own table for ids 1 to 4 and returning null for a null or any other id.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixtatia.android.R

internal object DataSourceIcons {

    fun getSourceIcon(context: Context, sourceId: Int?): Drawable? {
        // Ids 3 and 4 resolve to the same drawables in both methods; only ids 1 and 2 give a
        // different drawable for icon and logo.
        val iconResId = when (sourceId) {
            2 -> R.drawable.samsung_icon
            1 -> R.drawable.ic_health_kit_white
            3 -> R.drawable.ic_google_fit_bp
            4 -> R.drawable.ic_manual_entry_gray_24dp
            else -> {
                null
            }
        }
        // A null resource id skips the lookup, so an unknown source yields no drawable instead of
        // failing.
        return iconResId?.let { ContextCompat.getDrawable(context, it) }
    }

    fun getSourceLogo(context: Context, sourceId: Int?): Drawable? {
        val iconResId = when (sourceId) {
            2 -> R.drawable.ic_s_health
            1 -> R.drawable.ic_health_kit
            3 -> R.drawable.ic_google_fit_bp
            4 -> R.drawable.ic_manual_entry_gray_24dp
            else -> {
                null
            }
        }
        return iconResId?.let { ContextCompat.getDrawable(context, it) }
    }
}
