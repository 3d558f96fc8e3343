package unnamed

sealed interface EditScheduleRequestHolder {
    /**
     * Fields are private and read through typeValue and idsValue.
     */
    data class EditSchedule(private val type: String, private val ids: List<Long>) : EditScheduleRequestHolder {
        val typeValue get() = type
        val idsValue get() = ids
    }
}
