/*
 * Holds one schedule row: the careplan items due at a time, their icons, frequency, formatted time
 * and date, and reminder state. equals and hashCode are written out so that source and
 * medicationName do not count. Two rows that differ only in those fields compare equal.
 */
package unnamed

data class ScheduleListItem(
    val scheduleItems: List<CareplanItem>,
    val itemsIcons: List<Int>,
    val time: Long,
    val frequency: Int,
    val formattedTime: String,
    val formattedDate: String,
    val isReminderEnabled: Boolean,
    val source: String,
    val medicationName: String?
) {
    // source and medicationName are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ScheduleListItem
        // List equality goes element by element and depends on order, so the same items in another
        // order compare unequal.
        if (scheduleItems != other.scheduleItems) return false
        if (itemsIcons != other.itemsIcons) return false
        if (time != other.time) return false
        if (frequency != other.frequency) return false
        if (formattedTime != other.formattedTime) return false
        if (formattedDate != other.formattedDate) return false
        return isReminderEnabled == other.isReminderEnabled
    }

    /**
     * Uses the same seven fields as equals, so rows that are equal always share a hash.
     */
    override fun hashCode(): Int {
        var result = scheduleItems.hashCode()
        result = 31 * result + itemsIcons.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + frequency
        result = 31 * result + formattedTime.hashCode()
        result = 31 * result + formattedDate.hashCode()
        result = 31 * result + isReminderEnabled.hashCode()
        return result
    }
}
