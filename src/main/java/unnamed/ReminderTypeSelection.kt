package unnamed

/** One row of the measurement type list of a schedule and whether it is chosen. */
data class ReminderTypeSelection(val type: MeasurementType, val isSelected: Boolean)
