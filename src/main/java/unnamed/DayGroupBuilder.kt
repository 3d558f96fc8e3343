package unnamed

import java.util.Calendar

class DayGroupBuilder {

    private val calendar = Calendar.getInstance()
    private val resolver: Resolver by lazy { Resolver() }

    fun groupByDay(item: ActivityItem?): DayGroup? {
        // A null item gives null, while an item without careplan items gives a DayGroup with an
        // empty list.
        item ?: return null

        val care = item.careplanWithMedications?.careplanItemsWithMedications

        // Group by scheduled time with seconds and milliseconds cleared
        val map = care
            ?.groupBy {
                // The shared calendar turns 08:00:30.500 into 08:00:00.000, so items due in the
                // same minute share one header; groups keep the order in which their times first
                // appear.
                resolver.resolveTime(item.time, it)
                    .let { d ->
                        calendar.timeInMillis = d
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        calendar.timeInMillis
                    }
            }
            ?.toMap()

        val list = mutableListOf<ActivityListItem>()
        val notTakenItems = mutableListOf<ActivityModel>()

        map?.forEach { (k, v) ->
            list.add(ActivityListItem.DateHeaderItem(k))

            v.forEach {
                val t = resolver.resolveTime(item.time, it)

                val matchingEntry = findMatchingEntry(item, it, t)

                val activityModel = ActivityModel(
                    t,
                    it,
                    matchingEntry
                )

                list.add(ActivityListItem.ActivityItem(activityModel))

                if (matchingEntry == null) {
                    notTakenItems.add(activityModel)
                }
            }
        }

        if (list.isNotEmpty()) {
            list.add(ActivityListItem.CompleteAllItem(notTakenItems))
        }

        return DayGroup(item, list)
    }

    private fun findMatchingEntry(
        item: ActivityItem,
        care: CareplanItemWithMedication,
        t: Long
    ): ActivityTakenTime? {
        val todos = item.careplanWithMedications
            ?.todos ?: return null

        todos.forEach {
            if (it.date == t) {
                val localMatch = it.careplanItemLocalId == care.careplanItem._id

                val remoteMatch = (it.careplanItemRemoteId != null)
                        && (it.careplanItemRemoteId == care.careplanItem.remoteId)

                if (localMatch || remoteMatch) {
                    return it
                }
            }
        }

        return null
    }

}
