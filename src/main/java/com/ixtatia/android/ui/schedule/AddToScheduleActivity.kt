/*
 * Opens a scheduling flow and decides what to show from the launching intent's extras. A
 * medication item id above -1 takes precedence and opens that single item. Otherwise an edit type
 * opens the medication or measurement fragment for the edited ids. With neither, a chooser is
 * shown, and its primary and secondary callbacks open the measurement or single-medication
 * fragment. The activity finishes with RESULT_OK through onScheduleSaved, or with RESULT_CANCELED
 * on up navigation.
 */
package com.ixtatia.android.ui.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.AddMeasurementToScheduleFragment
import unnamed.AddMedicationToScheduleFragment
import unnamed.ChoiceFragment
import unnamed.ScheduleHostCallbacks

class AddToScheduleActivity : BaseActivity(), ChoiceFragment.ChoiceListener, ScheduleHostCallbacks {
    /**
     * Read lazily on first use; -1 when the extra is missing or the intent is null, and passed to
     * the fragments as is.
     */
    private val userId: Long by lazy { intent?.getLongExtra("com.ixtatia.android.extras.USER_ID",-1) ?: -1L }
    /**
     * onCreate treats any value above -1 as a single medication item to schedule; the -1 default
     * means none.
     */
    private val medicationItemId: Long by lazy { intent?.getLongExtra("com.ixtatia.android.extras.MEDICATION_ITEM_ID",-1) ?: -1L }
    /**
     * onCreate acts only on "MEDICATION" and "MEASUREMENT", but any non-null value skips the
     * chooser.
     */
    private val editedItemsType: String? by lazy { intent?.getStringExtra("com.ixtatia.android.extras.EDITED_ITEMS_TYPE") }
    /**
     * Null when the extra is absent; the fragments receive it unchanged, null included.
     */
    private val editedItemsIds: LongArray?  by lazy { intent?.getLongArrayExtra("com.ixtatia.android.extras.EDITED_ITEMS_IDS") }


    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragments_container, fragment)
            commit()
        }
    }

    private fun showMeasurementSchedule() {
        supportActionBar?.setTitle(R.string.schedule_activity_title)
        showFragment(
                AddMeasurementToScheduleFragment.newInstance(userId,editedItemsIds)
        )
    }

    private fun showMedicationSchedule() {
        supportActionBar?.setTitle(R.string.schedule_activity_title)
        showFragment(
                AddMedicationToScheduleFragment.newInstanceForItems(userId,editedItemsIds)
        )
    }

    /**
     * RESULT_OK lets the caller tell a saved schedule apart from the RESULT_CANCELED sent by up
     * navigation.
     */
    override fun onScheduleSaved() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPrimaryAction() {
        showMeasurementSchedule()
    }

    /**
     * When reached from the chooser, medicationItemId is at most -1, because larger values bypass
     * the chooser in onCreate.
     */
    override fun onSecondaryAction() {
        supportActionBar?.setTitle(R.string.schedule_activity_title)
        showFragment(
                AddMedicationToScheduleFragment.newInstanceForItem(userId,medicationItemId)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_to_schedule)
        supportActionBar?.run {
            // This generic title stays only while the chooser is shown; every schedule path
            // replaces it.
            setTitle(R.string.add_to_schedule_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // For example, createMedicationIntent(ctx, 5, 12) gives 12 and opens item 12 directly,
        // while the default -1 falls through to the edit or chooser checks.
        if(medicationItemId>-1){
            // Like the chooser branch, a new fragment is shown only on first creation; after
            // recreation the restored fragment is kept.
            if (savedInstanceState == null) onSecondaryAction() else supportActionBar?.setTitle(R.string.schedule_activity_title)
            return
        }
        // In the restored branches the title is set again, because showFragment, which normally
        // sets it, is not called.
        editedItemsType?.let {
            when(it){
                "MEDICATION"-> if (savedInstanceState == null) showMedicationSchedule() else supportActionBar?.setTitle(R.string.schedule_activity_title)
                "MEASUREMENT"-> if (savedInstanceState == null) showMeasurementSchedule() else supportActionBar?.setTitle(R.string.schedule_activity_title)
            }
            // This return keeps the chooser from being added over the edit fragment.
            return
        }

        if (savedInstanceState == null) {
            showFragment(ChoiceFragment.create())
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            android.R.id.home == item.itemId -> {
                setResult(RESULT_CANCELED)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * The type string must match "MEDICATION" or "MEASUREMENT" exactly for onCreate to open a
         * fragment.
         */
        fun createEditItemsIntent(context: Context, userId: Long ,type: String, localItemsIds: List<Long>): Intent {
            return Intent(context, AddToScheduleActivity::class.java).apply {
                putExtra("com.ixtatia.android.extras.USER_ID", userId)
                putExtra("com.ixtatia.android.extras.EDITED_ITEMS_TYPE", type)
                // Each id is stored once, as a long array; the fragments receive that array unchanged.
                putExtra("com.ixtatia.android.extras.EDITED_ITEMS_IDS", localItemsIds.distinct().toLongArray())
            }
        }
        /**
         * With the default medicationItemId of -1, the activity opens the chooser; for example,
         * createMedicationIntent(ctx, 3) leads to the chooser for user 3.
         */
        fun createMedicationIntent(context: Context, userId: Long ,medicationItemId: Long = -1): Intent {
            return Intent(context, AddToScheduleActivity::class.java).apply {
                putExtra("com.ixtatia.android.extras.USER_ID", userId)
                putExtra("com.ixtatia.android.extras.MEDICATION_ITEM_ID", medicationItemId)
            }
        }  
    }


}
