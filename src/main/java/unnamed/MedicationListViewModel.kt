/*
 * Manages a user's medication list by exposing items for display and by adding, deleting and
 * editing medication records through the DAO while keeping the stored careplan in step. Each
 * change ends by calling onDataChanged, which starts a medication sync. Delete and update go
 * through recreateCarePlanAndSync. When the medication appears in the loaded careplan and syncing
 * is wanted, it runs a local change, rewrites the careplan items with a transform, stores the
 * result as a new careplan and requests a careplan sync. Otherwise it runs only a fallback step.
 * The list state captures userId once, while the other paths read it on each call.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.daos.TodosDao
import com.ixtatia.android.provider.MedicationProvider
import com.ixtatia.android.ui.medication.MedicationsMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong

class MedicationListViewModel(
        context: Context,
        val userId: AtomicLong,
        private val todoDao: TodosDao,
        private val medicationsDao: MedicationsDao,
        private val medicationsMapper: MedicationsMapper,
        private val carePlanManager: CareplanManager
) : ViewModel() {

    /**
     * Reads userId when invoked, so the sync targets whatever id the AtomicLong holds at that
     * moment.
     */
    private val onDataChanged = {
        MedicationProvider.startMedicationsSync(context, userId.get())
    }


    /**
     * Built on first access, and it captures userId at that point, so later changes to userId do
     * not reach this list.
     */
    private val medicationListState: MedicationsListViewModel by lazy {
        MedicationsListViewModel(viewModelScope, context, userId.get(), medicationsMapper)
    }

    fun getMedications(): LiveData<List<MedicationItem>> = medicationListState.items

    /**
     * The sync starts only after the insert has finished, because addMedicationWithoutSync
     * suspends until the DAO call returns.
     */
    fun addMedication(endDate: Calendar?, name: String, type: String, dosage: String): Job = viewModelScope.launch {
        addMedicationWithoutSync(endDate, name, type, dosage)

        onDataChanged()
    }

    /**
     * Returns the value from medicationsDao.addMedication, which updateMedication later hands to
     * updateTodoDates as the new local entity id.
     */
    private suspend fun addMedicationWithoutSync(endDate: Calendar?, medicationName: String, type: String, dosage: String): Long {
        return viewModelScope.async {
            val newMedication = MedicationRecord(
                    userId.get(),
                    null,
                    1,
                    medicationName,
                    type,
                    dosage,
                    endDate?.timeInMillis,
                    DateUtils.getTimezoneOffset(System.currentTimeMillis()),
                    false
            )

            medicationsDao.addMedication(newMedication)
        }.await()
    }

    /**
     * Runs on the IO dispatcher. The transform drops every careplan item tied to this medication,
     * matching on its local id, or on its server id when one exists.
     */
    fun deleteMedication(medication: MedicationRecord): Job = viewModelScope.launch(Dispatchers.IO) {

        recreateCarePlanAndSync<Unit>(
                medication = medication,
                loadLocal = {
                    medicationsDao.deleteMedication(medication)
                },
                transform = { _, actualActiveCareplanItems ->
                    actualActiveCareplanItems.filter { it.localEntityId != medication._id && (medication.remoteId == null || it.entityId != medication.remoteId) }
                },
                onDone = {
                    medicationsDao.deleteMedication(medication)
                }
        )
    }

    fun updateMedication(endDate: Calendar?, newName: String, newType: String, newDosage: String, medication: MedicationRecord): Job = viewModelScope.launch {

        if (medication.type != newType || medication.dosage != newDosage) {
            todoDao.getTodos(userId.get()).forEach { todo ->
                todoDao.markTodoDeleted(userId.get(), todo)
            }
        }

        recreateCarePlanAndSync<Long>(
                medication = medication,
                loadLocal = { reinsertMedication(endDate, newName, newType, newDosage, medication) },
                transform = { result, actualCareplanItems ->
                    updateTodoDates(result, actualCareplanItems, medication)
                },
                onDone = { saveUpdatedMedication(endDate, newName, newType, newDosage, medication) },
                sync = medication.dosage != newDosage
        )
    }

    /**
     * Deleting and then re-adding gives the medication a new local id. The returned id is the one
     * that careplan items are repointed to.
     */
    private suspend fun reinsertMedication(endDate: Calendar?, medicationName: String, type: String, dosage: String, medication: MedicationRecord): Long {
        medicationsDao.deleteMedication(medication)
        return addMedicationWithoutSync(endDate, medicationName, type, dosage)

    }

    private suspend fun saveUpdatedMedication(endDate: Calendar?, medicationName: String, type: String, dosage: String, medication: MedicationRecord) {
        val newMedication = medication.copy(
                syncStatus = 2,
                name = medicationName,
                type = type,
                dosage = dosage,
                endDate = endDate?.timeInMillis
        )

        // Assigned after copy so the updated row keeps the medication's local id.
        newMedication._id = medication._id

        medicationsDao.updateMedication(newMedication)
    }


    /**
     * Works on a copy, so the caller's list is left untouched. For example, with medication _id 5
     * and result 9, an item with localEntityId 5 becomes localEntityId 9 with entityId null, and
     * all other items pass through unchanged.
     */
    private fun updateTodoDates(result: Long, actualCareplanItems: List<CareplanItem>, medication: MedicationRecord): List<CareplanItem> {
        val careplanItems = mutableListOf<CareplanItem>()
        careplanItems.addAll(actualCareplanItems)


        for (i in careplanItems.indices) {


            // An item matches on either the medication's local id or its server id.
            if (careplanItems[i].localEntityId == medication._id || (medication.remoteId != null && careplanItems[i].entityId == medication.remoteId)) {
                careplanItems[i] = careplanItems[i].copy(localEntityId = result, entityId = null)
            }
        }

        return careplanItems
    }

    /**
     * loadLocal and transform run only on the rebuild path, and onDone runs only on the
     * early-return path, so each call takes exactly one of the two routes.
     */
    private suspend fun <T> recreateCarePlanAndSync(
            medication: MedicationRecord,
            loadLocal: suspend () -> T,
            transform: suspend (T, List<CareplanItem>) -> List<CareplanItem>,
            onDone: suspend () -> Unit,
            sync: Boolean = true
    ) {
        val actualCPlan = carePlanManager.loadCareplan()

        // A match also needs the item's type to be "MEDICATION", so items of other types that
        // share an id are ignored.
        val isInCarePlan = actualCPlan?.careplanItems?.find { (it.localEntityId == medication._id || (medication.remoteId != null && it.entityId == medication.remoteId)) && it.type == "MEDICATION" }


        // The rebuild is skipped when there is no stored careplan, when no item matches, or when
        // the caller passes sync as false.
        if (actualCPlan == null || isInCarePlan == null || !sync) {
            onDone()

            onDataChanged()

            return
        }


        // Runs before the careplan copy because transform needs its result, such as the new local
        // id from reinsertMedication.
        val result = loadLocal()

        // The rebuilt plan is a fresh local copy, not yet on the server: created now, no server
        // id, no end date.
        val newCareplan = actualCPlan.copy(
                createDate = System.currentTimeMillis(),
                syncStatus = 0,
                careplanItems = transform(result, actualCPlan.careplanItems),
                endDate = null,
                remoteId = null
        )

        carePlanManager.insertCareplan(newCareplan)

        onDataChanged()

        // The careplan sync is requested last, once the rebuilt plan is stored.
        carePlanManager.requestSync()
    }
}
