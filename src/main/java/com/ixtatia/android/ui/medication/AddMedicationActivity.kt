/*
 * Hosts the screen for adding or editing a medication. The intent built by createIntent may carry
 * a medication, which picks the action bar title. That extra, along with every other extra, is
 * passed to MedicationEndDateFragment as its arguments bundle.
 */
package com.ixtatia.android.ui.medication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity

import unnamed.MedicationEndDateFragment
import unnamed.MedicationItem

class AddMedicationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_medication_activity)
        setupActionBar()
        // Skipped after recreation, since the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            showFragment(MedicationEndDateFragment.newInstance(intent.extras))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (android.R.id.home == item.itemId) {
            // Up always ends the screen with RESULT_CANCELED.
            setResult(RESULT_CANCELED)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun setupActionBar() {
        supportActionBar?.run {
            val extras = intent.extras
            // The presence of the key alone picks the edit title. With a null medication,
            // createIntent adds no extra, so the add title shows.
            if (extras != null && extras.containsKey(ARGUMENT_MEDICATION)) {
                setTitle(R.string.medication_edit_title)
            } else {
                setTitle(R.string.medication_add_title)
            }
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragments_container, fragment)
                .commit()
    }

    companion object IntentFactory {
        /**
         * The key is private, so outside this class createIntent is the only way to set the extra
         * that the title check reads.
         */
        private const val ARGUMENT_MEDICATION = "com.ixtatia.android.arguments.ARGUMENT_MEDICATION"

        fun createIntent(context: Context, medication: MedicationItem? = null): Intent {
            return Intent(context, AddMedicationActivity::class.java).apply {
                medication?.let {
                    putExtra(ARGUMENT_MEDICATION, it)
                }
            }
        }
    }
}
