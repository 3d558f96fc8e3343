package unnamed

import android.content.Context
import com.ixtatia.android.provider.TodosLocalStore

/**
 * Asks the background worker to sync the user's daily activity with the cloud. A daily activity
 * done is a to-do of a care plan item (the todos table, ActivityTakenTime), which the to-dos
 * service carries, so this is the to-dos sync (TodosRequestHandler). The day's steps come from
 * Google Fit and stay on the phone: no service call carries them.
 */
object ActivityDataSource {

    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        TodosLocalStore.requestSyncTodos(context, userId)
    }
}
