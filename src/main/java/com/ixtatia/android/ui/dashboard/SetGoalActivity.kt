/*
 * Hosts SetGoalFragment for one user, passing it the user id and the weight and height unit codes
 * that createIntent packs into the launching Intent. The three private getters read those extras
 * back under keys with the com.ixtatia.android.extra. prefix, so any renamed key must change in
 * both places. The action bar is required here, and it shows the set goal title with an Up arrow
 * that finishes the screen.
 */
package com.ixtatia.android.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.ActionBarUtils
import unnamed.SetGoalFragment

class SetGoalActivity : BaseActivity() {

    /**
     * Defaults to -1 when the extra is absent, and the value is passed on without a check.
     */
    private fun getCurrentUserId() = intent.getLongExtra("com.ixtatia.android.extra.USER_ID", -1)

    /**
     * The unit extras default to 0 when absent, and the codes are handed to the fragment as they
     * are.
     */
    private fun getWeightUnit() = intent.getIntExtra("com.ixtatia.android.extra.WEIGHT_UNIT", 0)

    private fun getHeightUnit() = intent.getIntExtra("com.ixtatia.android.extra.HEIGHT_UNIT", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_goal)
        with(ActionBarUtils.requireActionBar(this)) {
            setTitle(R.string.set_goal)
            setDisplayHomeAsUpEnabled(true)
        }

        // This runs only on a first start. After recreation the fragment manager restores the
        // existing fragment, and the Intent extras are not read again.
        if (savedInstanceState == null) {
            val setGoalFragment = SetGoalFragment.newInstance(getCurrentUserId(), getWeightUnit(), getHeightUnit())
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, setGoalFragment)
                    .commitAllowingStateLoss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    companion object IntentFactory {

        fun createIntent(context: Context, userId: Long, weightUnit: Int, heightUnit: Int): Intent =
                Intent(context, SetGoalActivity::class.java).apply {
                    putExtra("com.ixtatia.android.extra.USER_ID", userId)
                    putExtra("com.ixtatia.android.extra.WEIGHT_UNIT", weightUnit)
                    putExtra("com.ixtatia.android.extra.HEIGHT_UNIT", heightUnit)
                }

    }
}
