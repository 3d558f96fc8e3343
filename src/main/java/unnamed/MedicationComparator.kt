package unnamed

class MedicationComparator : Comparator<MedicationRecord> {

    /**
     * Arguments are swapped, so medications sort by descending local id, the newest first;
     * compareValues puts nulls first before reversal.
     */
    override fun compare(medicationItem1: MedicationRecord, medicationItem2: MedicationRecord): Int =
            compareValues(medicationItem2._id, medicationItem1._id)
}
