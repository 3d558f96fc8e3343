/*
 * Fetches an activity's support action bar and throws IllegalArgumentException through
 * requireNotNull when none is set, so callers always get a non-null ActionBar. getActionBar casts
 * first, which throws ClassCastException for an activity that is not an AppCompatActivity.
 */
package unnamed

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

object ActionBarUtils {

    /**
     * The support action bar of an activity that has set one; throws when it has none.
     */
    fun requireActionBar(activity: AppCompatActivity): ActionBar =
        requireNotNull(activity.supportActionBar) { "Activity $activity has no support action bar" }

    /**
     * The support action bar of an activity (an AppCompatActivity) that has set one; throws when it
     * has none.
     */
    fun getActionBar(activity: FragmentActivity): ActionBar = requireActionBar(activity as AppCompatActivity)
}
