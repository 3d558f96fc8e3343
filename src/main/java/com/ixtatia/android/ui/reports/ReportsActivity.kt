/*
 * Hosts the reports screen. On creation it injects itself from the reports component, inflates the
 * layout, sets a titled action bar with an up arrow, and on first creation places a
 * ReportsListFragment in the container. Callers start it with createIntent, and pressing up closes
 * it with a cancelled result.
 */
package com.ixtatia.android.ui.reports

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.ixtatia.android.R
import com.ixtatia.android.mvp.common.injection.components.feature.ReportsComponent
import com.ixtatia.android.mvp.common.injection.components.feature.getReportsComponent
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.ReportsListFragment

class ReportsActivity : BaseActivity() {

    /**
     * Assigned only when getReportsComponent returns non-null; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reportsComponent: ReportsComponent

    private fun showFragment(reportsListFragment: Fragment) {
        val transaction: FragmentTransaction = getSupportFragmentManager().beginTransaction()
        transaction.replace(R.id.fragments_container, reportsListFragment)
        transaction.commit()
    }

    private fun setupActionBar() {
        val actionBar: ActionBar? = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setTitle(R.string.reports_title)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members are ready before the base class
        // and any restored fragments use them.
        val component = getReportsComponent()
        if (component != null) {
            reportsComponent = component
            reportsComponent.inject(this)
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.reports_activity)

        setupActionBar()
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            showFragment(ReportsListFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            android.R.id.home == item.itemId -> {
                // Up navigation counts as a cancel, not a completed action.
                setResult(RESULT_CANCELED)
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ReportsActivity::class.java)
        }
    }
}
