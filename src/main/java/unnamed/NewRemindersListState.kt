/*
 * State for the reminders list; items may be null, not only empty.
 */
package unnamed

data class NewRemindersListState(
    val items: List<ReminderListItem>?
)
