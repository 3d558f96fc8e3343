/*
 * Turns user annotations into a single notes list section headed by the localized recent-entries
 * string, with each annotation's content and date becoming a recent entry. An empty list gives an
 * empty section.
 */
package com.ixtatia.android.ui.dashboard.notes

import android.content.Context
import com.ixtatia.android.R
import unnamed.NotesListItem
import unnamed.NoteItem.RecentEntry
import unnamed.UserAnnotation

class RecentUserAnnotationsMapper(private val context: Context) {

    fun toRecentEntries(recentUserAnnotations: List<UserAnnotation>): NotesListItem {
        return NotesListItem(
            name = context.getString(R.string.recent_entries_header),
            items = recentUserAnnotations.map { RecentEntry(note = it.content, timestamp = it.date) }
        )
    }

}
