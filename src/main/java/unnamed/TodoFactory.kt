/*
 * Builds a new completion record of a care plan item for one day, owned by the factory's user and
 * with no remote id.
 */
package unnamed

/** Builds the to-do that marks a care plan item done on one day, to be stored and synced. */
class TodoFactory(private val userId: Long) {

    fun create(careplanItem: CareplanItem, date: Long): ActivityTakenTime {
        val now = System.currentTimeMillis()
        // An item without a local id is stored under 0.
        return ActivityTakenTime(userId, null, careplanItem._id ?: 0L, careplanItem.remoteId, date, now, now,
            DateUtils.getTimezoneOffset(now), 1)
    }
}
