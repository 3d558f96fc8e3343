/*
 * Facade over MedicationProvider for a user's medication records. Calls to add, delete, update or
 * fetch by local ids are suspend functions moved onto Dispatchers.IO, while the others run on the
 * caller's thread. deleteMedication and updateMedication only mark a record. The marked rows are
 * then read back through getMedicationsToDelete or getMedicationsToUpdate, and deleteMedications
 * removes rows outright.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.MedicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MedicationRecord
import unnamed.MedicationStatus

class MedicationsDao(private val context: Context) {

    suspend fun addMedication(medication: MedicationRecord): Long = withContext(Dispatchers.IO) {
        MedicationProvider.insertMedication(context, medication)
    }

    suspend fun deleteMedication(medication: MedicationRecord) = withContext(Dispatchers.IO) {
        // The return type is whatever markForDeletion returns.
        MedicationProvider.markForDeletion(context, medication)
    }

    /**
     * Removes the rows here, once their delete on the server is done or not needed.
     */
    fun deleteMedications(medications: List<MedicationRecord>) {
        MedicationProvider.deleteMedications(context, medications)
    }

    fun getMedicationByMetadata(
        userId: Long,
        category: Long?,
        identifier: Long?
    ): MedicationRecord? {
        // category and identifier may be null and are passed unchanged to findBySyncKey.
        return MedicationProvider.findBySyncKey(context, userId, category, identifier)
    }

    fun getMedicationById(userId: Long, medicationId: Long): MedicationRecord? {
        // medicationId is looked up as a remote id, unlike the local ids taken by
        // getMedicationsByLocalIds.
        return MedicationProvider.findByRemoteId(context, userId, medicationId)
    }

    fun getMedications(userId: Long): List<MedicationRecord> {
        return MedicationProvider.getUndeletedMedications(context, userId)
    }

    suspend fun getMedicationsByLocalIds(
        userId: Long,
        localIds: List<Long>
    ): List<MedicationRecord> = withContext(Dispatchers.IO) {
        MedicationProvider.getMedicationsByIds(context, userId, localIds)
    }

    fun getMedicationsToDelete(userId: Long): List<MedicationRecord> {
        return MedicationProvider.getMedicationsForDeletion(context, userId)
    }

    fun getMedicationsToUpdate(userId: Long): List<MedicationRecord> {
        // This returns getMedicationsPendingUpload, while getMedicationsToUpload below returns
        // getUnsyncedMedications.
        return MedicationProvider.getMedicationsPendingUpload(context, userId)
    }

    fun getMedicationsToUpload(userId: Long): List<MedicationRecord> {
        return MedicationProvider.getUnsyncedMedications(context, userId)
    }

    fun insertMedications(medications: List<MedicationRecord>) {
        MedicationProvider.insertMedications(context, medications)
    }

    suspend fun updateMedication(medication: MedicationRecord): Boolean = withContext(Dispatchers.IO) {
        // The Boolean from markForUpdate is returned unchanged.
        MedicationProvider.markForUpdate(context, medication)
    }

    fun storeMedications(medications: List<MedicationRecord>) {
        // Unlike insertMedications, this goes through updateMedications.
        MedicationProvider.updateMedications(context, medications)
    }

    fun saveMedicationMetadata(userId: Long, metadata: List<MedicationStatus>) {
        MedicationProvider.updateMedicationStatus(context, userId, metadata)
    }
}
