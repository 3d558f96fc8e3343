package unnamed

/**
 * Read access to schedule records, either for all users or for a single user id.
 */
interface ScheduleSource {
    fun observeAll(): gi4<ScheduleRecord>
    fun observeSummary(userId: Long): gi4<ScheduleRecord>
    fun observeMeasurements(userId: Long): r31<ScheduleRecord>
    fun getSchedule(id: Int): f30
}
