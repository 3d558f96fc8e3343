package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.MedicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MedicationItem
import unnamed.MedicationStatus

/**
 * Suspend methods switch to the IO dispatcher. The plain methods block the calling thread.
 */
class MedicationsDao(private val context: Context) {

    suspend fun addMedication(medication: MedicationItem): Long = withContext(Dispatchers.IO) {
        MedicationProvider.addMedication(context, medication)
    }

    /**
     * This only marks the medication for deletion; it does not remove it here.
     */
    suspend fun deleteMedication(medication: MedicationItem) = withContext(Dispatchers.IO) {
        MedicationProvider.markMedicationForDelete(context, medication)
    }

    /**
     * Despite its name, this calls deleteMedications.
     */
    fun insertMedications(medications: List<MedicationItem>) {
        MedicationProvider.deleteMedications(context, medications)
    }

    /**
     * Category and identifier are passed on as cloud-id lookup keys; either may be null.
     */
    fun getMedicationByMetadata(
        userId: Long,
        category: Long?,
        identifier: Long?
    ): MedicationItem? {
        return MedicationProvider.getMedicationByCloudId(context, userId, category, identifier)
    }

    fun getMedicationById(userId: Long, medicationId: Long): MedicationItem? {
        return MedicationProvider.getMedicationById(context, userId, medicationId)
    }

    fun getMedications2(userId: Long): List<MedicationItem> {
        return MedicationProvider.getMedications(context, userId)
    }

    suspend fun getMedicationsByLocalIds(
        userId: Long,
        localIds: List<Long>
    ): List<MedicationItem> = withContext(Dispatchers.IO) {
        // Returns the medications to include in sync for the given local ids.
        MedicationProvider.getMedicationsToIncludeSync(context, userId, localIds)
    }

    fun getMedicationsToDelete2(userId: Long): List<MedicationItem> {
        return MedicationProvider.getMedicationsToDelete(context, userId)
    }

    fun getMedicationsToUpdate2(userId: Long): List<MedicationItem> {
        return MedicationProvider.getMedicationsToUpdate(context, userId)
    }

    fun getMedicationsToUpload2(userId: Long): List<MedicationItem> {
        return MedicationProvider.getMedicationsToUpload(context, userId)
    }

    /**
     * Despite its name, this calls insertMedications.
     */
    fun replaceMedications(medications: List<MedicationItem>) {
        MedicationProvider.insertMedications(context, medications)
    }

    /**
     * Returns whether the provider marked the medication for update.
     */
    suspend fun updateMedication(medication: MedicationItem): Boolean = withContext(Dispatchers.IO) {
        MedicationProvider.markMedicationForUpdate(context, medication)
    }

    /**
     * Calls updateMedications, not an insert.
     */
    fun storeMedications(medications: List<MedicationItem>) {
        MedicationProvider.updateMedications(context, medications)
    }

    fun saveMedicationMetadata(userId: Long, metadata: List<MedicationStatus>) {
        MedicationProvider.updateMedicationsStatus(context, userId, metadata)
    }
}
