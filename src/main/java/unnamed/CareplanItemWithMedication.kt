package unnamed

/**
 * A care plan item with the care plan it belongs to and, for a medication item, its medication.
 */
data class CareplanItemWithMedication(
    val careplanItem: CareplanItem,
    val careplan: Careplan,
    val medication: MedicationRecord?
)
