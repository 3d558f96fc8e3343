package unnamed

import com.ixtatia.android.daos.MedicationsDao

class CareplanMapper(
    private val patientId: Long,
    private val todosManager: TodosManager,
    private val medicationsDao: MedicationsDao
) {

    private val helper by lazy { CareplanHelper() }

    fun buildCareplanGroups(careplanHistory: List<Careplan>): List<CareplanWithMedications> {
        return careplanHistory.map { careplan ->
            val medications = careplan.items.map {
                // The DAO is queried only when some medication id is present; otherwise the record
                // carries no medication.
                val medication = if (it.medicationLocalId != null || it.medicationRemoteId != null) {
                    medicationsDao.getMedicationByMetadata(
                        this.patientId,
                        it.medicationLocalId,
                        it.medicationRemoteId
                    )
                } else {
                    null
                }

                ActivityRecord(it, careplan, medication)
            }
            CareplanWithMedications(careplan, medications, null)
        }
    }

    fun fillCareplanItems(careplanItems: List<ActivityItem>): List<ActivityItem> {
        return careplanItems.map { activityItem ->
            val todos = if (activityItem.careplan != null) {
                val ids =
                    helper.getTodoIds(
                        activityItem.careplanItemLocalId,
                        activityItem.careplanWithMedications?.careplanItemsWithMedications
                    )
                val todos = todosManager.getTodosByIds(ids)
                todos.filter { todoEntity ->
                    activityItem.careplanWithMedications?.careplanItemsWithMedications?.any {
                        todoEntity.careplanItemRemoteId == it.careplanItem.remoteId ||
                                it.careplanItem.localId != null && todoEntity.careplanItemLocalId == it.careplanItem.localId
                    } == true
                }
            } else {
                null
            }

            val requiredCount = activityItem.careplanWithMedications?.careplanItemsWithMedications?.size ?: 0
            val isCompleted = !todos.isNullOrEmpty() && todos.size >= requiredCount
            activityItem.copy(careplanWithMedications = activityItem.careplanWithMedications?.copy(todos = todos, isCompleted = isCompleted))
        }
    }
}
