/*
 * One reminder row: a care plan item with its preformatted time and date texts, an icon, the
 * switch state and an optional medication. equals and hashCode are written out over the same
 * fields, so comparing and hashing stay consistent. toString prints every field.
 */
package unnamed

/**
 * frequency is private, yet it is still compared, hashed and printed.
 */
class ReminderListItem(
    val scheduleItem: CareplanItem,
    val itemIcon: Int,
    val time: Long,
    private val frequency: Int,
    val formattedTime: String,
    val formattedDate: String,
    val isReminderEnabled: Boolean,
    val medication: MedicationRecord?
) {
    /**
     * An exact match: "staff" in any other case gives false.
     */
    val isStaff: Boolean
        get() = scheduleItem.source == "STAFF"

    /**
     * The same exact, case-sensitive match, here on the type.
     */
    val isMedication: Boolean
        get() = scheduleItem.type == "MEDICATION"

    // Medication is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so an instance of a subclass is never equal to a plain
        // instance.
        if (javaClass != other?.javaClass) return false

        other as ReminderListItem

        // Relies on CareplanItem's own equals.
        if (scheduleItem != other.scheduleItem) return false
        if (itemIcon != other.itemIcon) return false
        if (time != other.time) return false
        if (frequency != other.frequency) return false
        if (formattedTime != other.formattedTime) return false
        if (formattedDate != other.formattedDate) return false
        return isReminderEnabled == other.isReminderEnabled
    }

    /**
     * Uses the same fields as equals, so equal items always share a hash code.
     */
    override fun hashCode(): Int {
        // Each step computes 31 * result plus the next field's hash, so the order of the fields
        // changes the value.
        var result = scheduleItem.hashCode()
        result = 31 * result + itemIcon.hashCode()
        // Long.hashCode folds the high and low 32 bits together.
        result = 31 * result + time.hashCode()
        // frequency is already an Int, so it is added directly.
        result = 31 * result + frequency
        result = 31 * result + formattedTime.hashCode()
        result = 31 * result + formattedDate.hashCode()
        result = 31 * result + isReminderEnabled.hashCode()
        return result
    }

    /**
     * Unlike equals, includes medication to make log output complete.
     */
    override fun toString(): String {
        return "ReminderListItem(scheduleItem=$scheduleItem, itemIcon=$itemIcon, time=$time, frequency=$frequency" +
                ", formattedTime=$formattedTime, formattedDate=$formattedDate, isReminderEnabled=$isReminderEnabled" +
                ", medication=$medication)"
    }
}
