/*
 * Pairs a medication record with its selected flag in the schedule list.
 */
package unnamed

data class ScheduleMedication constructor(val medication: MedicationRecord, val isSelected: Boolean)
