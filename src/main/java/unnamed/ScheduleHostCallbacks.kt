/*
 * A single callback without arguments, so the host learns only that a save happened.
 */
package unnamed

/** The screen hosting a schedule editor, told when the schedule was saved. */
interface ScheduleHostCallbacks {
    fun onScheduleSaved()
}
