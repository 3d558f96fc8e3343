package unnamed

class MedicationComparator : Comparator<MedicationItem> {

    /**
     * Arguments are swapped, so items sort by descending sortOrder; compareValues puts nulls first
     * before reversal.
     */
    override fun compare(medicationItem1: MedicationItem, medicationItem2: MedicationItem): Int =
            compareValues(medicationItem2.sortOrder, medicationItem1.sortOrder)
}
