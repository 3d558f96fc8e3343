/*
 * Applies a note returned from the note editor. It always shows the note in the field, but saves
 * it for this user's measurement on the IO dispatcher only when it differs from the stored note
 * kept in the field's tag.
 */
package com.ixtatia.android.ui.fragment

import android.content.Intent
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.ui.activity.EditNoteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WeightLastMeasurementFragment.handleNewNote(data: Intent?) {
    val note = EditNoteActivity.extractNoteFromIntent(data)
    binding.note.apply {
        setText(note)
        // the tag holds the note currently stored for this measurement
        if (note != tag) {
            // The field is updated first, so the note appears even before, or without, the
            // database write.
            withContext(Dispatchers.IO) {
                MeasurementHelper.Weight.changeMeasurementNote(
                    activity,
                    userId,
                    measureDate,
                    note,
                    true
                )
            }
        }
    }
}
