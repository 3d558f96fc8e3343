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
            val medications = careplan.careplanItems.map {
                // The DAO is queried once per item, and only when the item has a local or remote
                // id. Otherwise the medication stays null.
                val medication = if (it.localEntityId != null || it.entityId != null) {
                    medicationsDao.getMedicationByMetadata(
                        this.patientId,
                        it.localEntityId,
                        it.entityId
                    )
                } else {
                    null
                }

                CareplanItemWithMedication(it, careplan, medication)
            }
            CareplanWithMedications(careplan, medications, null)
        }
    }

    fun fillCareplanItems(careplanItems: List<ActivityItem>): List<ActivityItem> {
        return careplanItems.map { activityItem ->
            val todos = if (activityItem.careplan != null) {
                val ids =
                    helper.getTodoIds(
                        activityItem.time,
                        activityItem.careplanWithMedications?.careplanItemsWithMedications
                    )
                val todos = todosManager.getTodosByTimes(ids)
                todos.filter { todoEntity ->
                    activityItem.careplanWithMedications?.careplanItemsWithMedications?.any {
                        todoEntity.careplanItemRemoteId != null && todoEntity.careplanItemRemoteId == it.careplanItem.remoteId ||
                                it.careplanItem._id != null && todoEntity.careplanItemLocalId == it.careplanItem._id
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
