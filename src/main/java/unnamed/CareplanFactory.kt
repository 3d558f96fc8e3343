/*
 * Builds care plan objects in memory; nothing here stores or sends them. Every public entry point
 * ends in newCareplan, which stamps the current time and the timezone offset at that time onto the
 * given items. The create overloads append newly built medication or measurement items, made by
 * newItem with the chosen day mask and time, to the caller's existing items.
 */
package unnamed

/**
 * Builds the care plan versions that the schedule screens store: each change to a schedule is
 * saved as a new care plan (not yet on the server) holding all of its items.
 */
class CareplanFactory {

    /** An empty care plan of the user, not stored. */
    fun createCareplan(userId: Long): Careplan = newCareplan(userId, emptyList())

    /**
     * A new version of [currentCareplan] holding [items]; null when there is no current care plan
     * to change.
     */
    fun createCareplan(items: List<CareplanItem>, currentCareplan: Careplan?): Careplan? {
        // Without a current plan there is no owner id to copy, so nothing is built.
        currentCareplan ?: return null
        // Clears each copied item's carePlanLocalId so the copies are no longer tied to the old
        // plan's local id.
        return newCareplan(currentCareplan.userId, items.map { it.copy(carePlanLocalId = null) })
    }

    /**
     * A new version with [items] and one medication item per medication, taken on [days] (bit 0 is
     * Monday) at [time] (time of day); null when no day or no medication is chosen. [isSynced]
     * tells whether the replaced items had reached the server; the new version is sent either way.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(
        userId: Long,
        days: Int?,
        time: Long,
        medications: List<MedicationRecord>,
        items: List<CareplanItem>,
        lastCareplan: Careplan?,
        isSynced: Boolean
    ): Careplan? {
        // The `and 127` keeps the seven weekday bits, so a mask such as 128 counts as no day. For
        // example, 5 (Monday and Wednesday) passes, while 0 or null returns null.
        if (days == null || days and 127 == 0 || medications.isEmpty()) return null
        // The owner comes from the last plan when there is one, so userId decides only when there
        // is no last plan.
        val owner = lastCareplan?.userId ?: userId
        val added = medications.map {
            // Each medication gets its own item carrying its remote id and local _id. For example,
            // two medications add two items with the same days and time.
            newItem(owner, time, days, "MEDICATION", null, it.remoteId, it._id)
        }
        return newCareplan(owner, items + added)
    }

    /**
     * A new version with [items] and one measurement item per type in [activities], taken on the
     * days of [days] (bit 0 is Monday) at [timeStamp] (time of day); null when no day or no type
     * is chosen.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(
        userId: Long,
        days: Int?,
        timeStamp: Long,
        lastVersion: Careplan?,
        items: List<CareplanItem>,
        activities: List<MeasurementType>,
        isSynced: Boolean
    ): Careplan? {
        // The same day check as the medication overload; an empty type list also returns null.
        if (days == null || days and 127 == 0 || activities.isEmpty()) return null
        val owner = lastVersion?.userId ?: userId
        val added = activities.map { newItem(owner, timeStamp, days, "MEASUREMENT", it.key, null, null) }
        return newCareplan(owner, items + added)
    }

    /**
     * Masks days again to its low seven bits, so 130 is stored as 2.
     */
    private fun newItem(userId: Long, time: Long, days: Int, type: String, subType: String?,
                        entityId: Long?, localEntityId: Long?) =
        CareplanItem(userId, null, null, 0L, System.currentTimeMillis(), time, days and 127, type, subType,
            entityId, localEntityId, true, "", "USER", null)

    private fun newCareplan(userId: Long, items: List<CareplanItem>): Careplan {
        val now = System.currentTimeMillis()
        // The offset is computed for the same instant as the timestamp, so the two always agree.
        return Careplan(userId, null, null, now, DateUtils.getTimezoneOffset(now), 1, items)
    }
}
