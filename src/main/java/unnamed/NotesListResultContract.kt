/*
 * Launches the notes list screen from note update extras and reads back its update result through
 * the activity result contract API.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ixtatia.android.ui.dashboard.notes.NotesListActivity

class NotesListResultContract : ActivityResultContract<UpdateNoteExtras, UpdateNoteResult?>() {
    override fun createIntent(context: Context, input: UpdateNoteExtras): Intent {
        // The sixth argument is always passed as null.
        return NotesListActivity.newIntent(
            context,
            input.userId,
            input.notePositionInAdapter,
            input.noteTimeStamp,
            input.measurementType,
            null,
            input.sendNote
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): UpdateNoteResult? {
        return if (Activity.RESULT_OK == resultCode) {
            // A result other than RESULT_OK, a missing intent or a missing extra all yield null.
            intent?.getParcelableExtra("extra_update_result")
        } else {
            null
        }
    }
}
