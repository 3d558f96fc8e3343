/*
 * Context-bound data holder that also creates a ScheduleReminderManager from its scope, context,
 * id and enabled flag.
 */
package unnamed

import android.content.Context

class ScopedContextWrapper(coroutineScope: SettingsProvider, context: Context, id: Long, enabled: Boolean) : ContextLiveDataBase<Any?>(context, id) {
    val delegate: ScheduleReminderManager = ScheduleReminderManager(coroutineScope, context, id, enabled)
}
