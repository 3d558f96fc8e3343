package unnamed

sealed interface EditScheduleRequestHolder {
    /**
     * Opens the schedule editor for the care plan items of one type (MEDICATION or MEASUREMENT).
     */
    data class EditScheduleRequest(val type: String, val ids: List<Long>) : EditScheduleRequestHolder
}
