/*
 * Builds an ActivityTakenTime that copies the care plan item's local and remote ids and has no
 * remote id of its own. createDate is the clock at call time. timezoneOffset is DateUtils' offset
 * for completionDate, read as milliseconds and stored in seconds: 3600000 becomes 3600.
 */
package unnamed

import java.util.concurrent.TimeUnit

/**
 * Makes the user's completed daily activity (a to-do) for a care plan item, new and not yet
 * uploaded (sync status 1, as TodosLocalStore.getNewTodos reads).
 */
class ActivityPlanner(private val userId: Long) {

    fun createActivity(item: CareplanItem, date: Long, completionDate: Long): ActivityTakenTime =
        ActivityTakenTime(
            userId = userId,
            remoteId = null,
            careplanItemLocalId = item._id,
            careplanItemRemoteId = item.remoteId,
            date = date,
            completionDate = completionDate,
            createDate = System.currentTimeMillis(),
            timezoneOffset = TimeUnit.MILLISECONDS.toSeconds(DateUtils.getTimezoneOffset(completionDate)),
            syncStatus = 1
        )
}
