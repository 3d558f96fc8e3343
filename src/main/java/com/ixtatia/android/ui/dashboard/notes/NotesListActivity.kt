/*
 * Shows the notes list for a user, optionally tied to one measurement. The companion packs the
 * user id, measurement timestamp and type, adapter position, previous note and a send flag into
 * the intent, and the activity reads them back lazily. The measurement type only picks the action
 * bar title. On first creation only, the activity hosts a notes list fragment built from the id,
 * timestamp, position and send flag.
 */
package com.ixtatia.android.ui.dashboard.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import java.util.Date
import unnamed.NotesListFragment

class NotesListActivity : BaseActivity() {
    companion object IntentBuilder {
        /**
         * Short form that leaves position, timestamp, type and previous note null, with sendNote
         * at its default of true.
         */
        fun newIntent(context: Context, userId: Long): Intent {
            return newIntent(context, userId, null, null, null)
        }

        fun newIntent(
            context: Context,
            userId: Long,
            position: Int? = null,
            measurementTimestamp: Long? = null,
            measurementType: String? = null,
            previousNote: String? = null,
            sendNote: Boolean = true
        ): Intent {
            return Intent(context, NotesListActivity::class.java).apply {
                putExtra("com.ixtatia.android.extras.USER_ID", userId)
                // Timestamp and type are written only when non-null, so their absence can be
                // detected by key when the activity reads them.
                measurementTimestamp?.let {
                    putExtra("com.ixtatia.android.extras.MEASUREMENT_TIMESTAMP", it)
                }
                measurementType?.let {
                    putExtra("com.ixtatia.android.extras.MEASUREMENT_TYPE", it)
                }
                putExtra("com.ixtatia.android.extras.SEND_NOTE", sendNote)
                putExtra("com.ixtatia.android.extras.POSITION_IN_ADAPTER", position)
                putExtra("com.ixtatia.android.extras.PREVIOUS_NOTE", previousNote)
            }
        }
    }

    private val userId by lazy { intent.getLongExtra("com.ixtatia.android.extras.USER_ID", -1) }
    private val measurementTimestamp: Long? by lazy {
        // Checking the key first keeps a missing timestamp as null rather than a default value.
        // The current time is only the getLongExtra fallback when the key exists.
        if (intent.extras?.containsKey("com.ixtatia.android.extras.MEASUREMENT_TIMESTAMP") == true) intent.getLongExtra(
            "com.ixtatia.android.extras.MEASUREMENT_TIMESTAMP",
            Date().time
        ) else null
    }
    private val measurementType: String? by lazy {
        if (intent.extras?.containsKey("com.ixtatia.android.extras.MEASUREMENT_TYPE") == true) intent.getStringExtra(
            "com.ixtatia.android.extras.MEASUREMENT_TYPE"
        ) else null
    }
    private val position by lazy { intent.getIntExtra("com.ixtatia.android.extras.POSITION_IN_ADAPTER", -1) }
    private val sendNote by lazy { intent.getBooleanExtra("com.ixtatia.android.extras.SEND_NOTE", true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notes_list)
        supportActionBar?.apply {
            setTitle(titleFor(measurementType))
            setDisplayHomeAsUpEnabled(true)
        }
        // On recreation the fragment manager restores the fragment it already holds, so a new one
        // is built only on first launch.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, NotesListFragment.newInstance(userId, measurementTimestamp, position, sendNote))
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Null, or any type other than "bp" and "weight", falls back to the generic notes title.
     */
    private fun titleFor(type: String?) = when (type) {
        "bp" -> R.string.Blood_pressure
        "weight" -> R.string.weight_tile_title
        else -> R.string.notes_title
    }
}
