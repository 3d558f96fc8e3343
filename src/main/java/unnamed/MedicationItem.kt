/*
 * Serializable row model pairing a medication record with its formatted end date and schedule
 * flag.
 */
package unnamed

import java.io.Serializable

data class MedicationItem(
    val medication: MedicationRecord,
    val formattedEndDate: String?,
    val isScheduled: Boolean
) : Serializable {

    /**
     * Requires an exact class match, so a subclass instance never equals a MedicationItem.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MedicationItem

        if (medication != other.medication) return false
        if (formattedEndDate != other.formattedEndDate) return false
        return isScheduled == other.isScheduled
    }
}
