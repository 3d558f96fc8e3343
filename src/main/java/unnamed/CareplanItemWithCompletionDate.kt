package unnamed

data class CareplanItemWithCompletionDate constructor(
    val expectedCompletionDate: Long,
    val careplanItemWithMedication: CareplanItemWithMedication,
    val todo: Todo?
)
