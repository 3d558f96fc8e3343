/*
 * Shows a text field holding the given note and a save action; saving returns the field's text as
 * the result under EXTRA_NOTE, the same key extractNoteFromIntent reads back for the caller.
 */
package com.ixtatia.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.core.app.ActivityCompat
import com.ixtatia.android.R

/**
 * Edits the note of a measurement: opened with the current note, it hands the edited note back as
 * its result when saved.
 */
class EditNoteActivity : BaseActivity() {

    private lateinit var noteView: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_note_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        noteView = ActivityCompat.requireViewById(this, R.id.note)
        // Only a fresh start fills the field, so the text the EditText restores after rotation is
        // not overwritten by the original note; a null note leaves the field empty.
        if (savedInstanceState == null) {
            noteView.setText(intent.getStringExtra(EXTRA_NOTE))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // Saving always returns a string, so an emptied field comes back as an empty note, not
            // null.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_NOTE, noteView.text.toString()))
            finish()
            return true
        }
        // Up reaches BaseActivity and goes back without setResult, so the caller gets
        // RESULT_CANCELED with no data, and extractNoteFromIntent(null) gives null.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"
        const val EXTRA_NOTE = "com.ixtatia.android.extras.NOTE"
        const val EXTRA_TYPE = "com.ixtatia.android.extras.MEASUREMENT_TYPE"

        /** The editor for the note of a measurement of the given type ("bp", "weight"). */
        @JvmStatic
        fun createIntent(context: Context, userId: Long, note: String?, type: String): Intent =
            Intent(context, EditNoteActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_NOTE, note)
                .putExtra(EXTRA_TYPE, type)

        @JvmStatic
        fun extractNoteFromIntent(data: Intent?): String? = data?.getStringExtra(EXTRA_NOTE)
    }
}
