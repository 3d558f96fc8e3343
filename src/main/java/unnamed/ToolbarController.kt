/*
 * Wraps a possibly missing action bar so callers can set the title and the up arrow without null
 * checks; each call does nothing when there is no bar. The companion returns an activity's support
 * action bar, which is null for a null activity or one that is not an AppCompatActivity. from and
 * getActionBar only forward to get and actionBarOf.
 */
package unnamed

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

/**
 * The support action bar of the screen a fragment is shown in; does nothing where the activity has
 * none.
 */
class ToolbarController(private val actionBar: ActionBar?) {

    fun setTitle(@StringRes title: Int) {
        actionBar?.setTitle(title)
    }

    fun setHomeAsUpEnabled(enabled: Boolean) {
        actionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    companion object {
        @JvmStatic
        fun actionBarOf(activity: Activity?): ActionBar? = (activity as? AppCompatActivity)?.supportActionBar

        @JvmStatic
        fun getActionBar(activity: Activity?): ActionBar? = actionBarOf(activity)

        @JvmStatic
        fun get(activity: Activity?): ToolbarController = ToolbarController(actionBarOf(activity))

        @JvmStatic
        fun from(activity: Activity?): ToolbarController = get(activity)
    }
}
