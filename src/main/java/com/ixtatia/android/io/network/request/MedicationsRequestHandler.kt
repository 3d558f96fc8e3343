/*
 * Synchronises a user's medications with the server in two stages: local changes are pushed first,
 * then the full remote list is pulled and merged into the local store. processData builds the DAOs
 * and calls processSyncMedications, which uploads new rows, updates changed ones and deletes
 * removed ones. It then calls processGetMedications, which pages through the server list, but only
 * when the push returned SUCCESS. Each request helper turns one service call into a BaseResponse
 * and marks a failed HTTP call as a network error, so callers only check isSuccessful. The
 * companion object builds the work input for this job.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import androidx.work.Data
import com.ixtatia.android.daos.CareplanDao
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.RequestHandler.ProcessResult
import com.ixtatia.android.io.network.request.RequestHandler.ProcessResult.SUCCESS
import com.ixtatia.android.io.network.request.RequestHandler.ProcessResult.UNKNOWN_ERROR
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.UserMedicationsResponse
import com.ixtatia.android.io.network.services.MedicationsService
import java.util.concurrent.TimeUnit
import unnamed.ApiResponses
import unnamed.DateUtils
import unnamed.Logger
import unnamed.MedicationRecord
import unnamed.MedicationStatus
import unnamed.RemoteMedication

class MedicationsRequestHandler(private val medicationsService: MedicationsService) : RequestHandler() {

    /**
     * The data and token arguments are not read here; everything comes from the user id and DAOs
     * created from the context.
     */
    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        val medicationsDao = MedicationsDao(context)
        val careplanDao = CareplanDao(context)
        var result = processSyncMedications(userId, medicationsDao, careplanDao)
        if (result == SUCCESS) {
            result = processGetMedications(userId, medicationsDao)
        } else {
            // Any push failure discards the specific code from getErrorCode, and the pull is
            // skipped entirely.
            result = UNKNOWN_ERROR
        }
        return result
    }

    /**
     * Pushes pending local changes in three phases: upload, update, delete. A failure stops only
     * the loop it happens in, and the later phases still run. Each later failure overwrites
     * result, so the code returned comes from the last phase that failed.
     */
    private fun processSyncMedications(userId: Long,
                                       medicationsDao: MedicationsDao,
                                       careplanDao: CareplanDao): ProcessResult {
        var result = SUCCESS
        //Upload medications
        val medicationsToUpload = medicationsDao.getMedicationsToUpload(userId)
        // Server ids from both upload and update successes are gathered here and written in a
        // single saveMedicationMetadata call after both loops, so successes before a failure are
        // still recorded.
        val medicationStatusCollection = mutableListOf<MedicationStatus>()
        for (medication in medicationsToUpload) {
            val response = requestUploadUserMedication(medication)
            if (response.isSuccessful) {
                medicationStatusCollection.add(MedicationStatus(
                        medication._id!!, response.data.id, 0))
                // The care plan link to the new server id is saved at once for each successful
                // upload, apart from the batched metadata write.
                careplanDao.saveCareplanItem(userId, medication._id!!, response.data.id)
            } else {
                Logger.error("Error uploading user medications: ")
                result = getErrorCode(response.error)
                for (error in response.error) {
                    Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
                }
                // Stops uploading on the first failure, so the remaining rows are not tried in
                // this run.
                break
            }
        }
        //Update medications
        val medicationsToUpdate = medicationsDao.getMedicationsToUpdate(userId)
        for (medication in medicationsToUpdate) {
            // Rows with no server id are skipped, since the update call addresses the row by
            // remoteId.
            if (medication.remoteId != null) {
                val response = requestUpdateUserMedication(medication)
                if (response.isSuccessful) {
                    medicationStatusCollection.add(MedicationStatus(
                            medication._id!!, response.data.id, 0))
                } else {
                    Logger.error("Error updating user medications: ")
                    result = getErrorCode(response.error)
                    for (error in response.error) {
                        Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
                    }
                    break
                }
            }
        }
        if (!medicationStatusCollection.isEmpty()) {
            medicationsDao.saveMedicationMetadata(userId, medicationStatusCollection)
        }
        //Delete medications
        val medicationsToRemove = mutableListOf<MedicationRecord>()
        val medicationsToDelete = medicationsDao.getMedicationsToDelete(userId)
        for (medication in medicationsToDelete) {
            // A row never uploaded has nothing to delete remotely, so it is removed locally straight
            // away.
            if (medication.remoteId == null) {
                medicationsToRemove.add(medication)
            } else {
                val deleteResponse = requestDeleteUserMedication(medication)
                if (deleteResponse.isSuccessful) {
                    medicationsToRemove.add(medication)
                } else if (deleteResponse.error.any { it.messageKey == "hsynch.user.medication.not.found" }) {
                    medicationsToRemove.add(medication)
                } else {
                    Logger.error("Error deleting user medications: ")
                    result = getErrorCode(deleteResponse.error)
                    for (error in deleteResponse.error) {
                        Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
                    }
                    break
                }
            }
        }
        // Only rows whose delete succeeded or was not needed are removed here.
        if (!medicationsToRemove.isEmpty()) {
            medicationsDao.deleteMedications(medicationsToRemove)
        }
        return result
    }

    /**
     * Pages through the server list DEFAULT_LIMIT rows at a time. Each mapped row becomes an
     * insert or an update depending on whether the local store already holds matching metadata.
     * With totalCount 45 the pages hold 20, 20 and 5 rows, offset goes 20, 40, 45, and the loop
     * ends because 45 >= 45.
     */
    private fun processGetMedications(userId: Long, medicationsDao: MedicationsDao): ProcessResult {
        var result = SUCCESS
        val medications = ArrayList<MedicationRecord>()
        val medicationsToUpdate = ArrayList<MedicationRecord>()
        var canGet = true
        var offset = 0
        while (canGet) {
            val response = requestGetUserMedications(DEFAULT_LIMIT, offset)
            if (response.isSuccessful) {
                val responseMedications = mapMedications(response.data.medications, userId)
                for (medication in responseMedications) {
                    val syncedMedication = medicationsDao.getMedicationByMetadata(
                            userId, medication._id, medication.remoteId)
                    if (syncedMedication == null) {
                        medications.add(medication)
                    } else {
                        medicationsToUpdate.add(medication)
                    }
                }
                // Advances by the page's actual size rather than DEFAULT_LIMIT, so a short last
                // page moves offset exactly to the total.
                offset += response.data.medications.size
                if (offset >= response.data.totalCount) {
                    break
                }
            } else {
                // A failed page ends paging, but rows gathered from earlier pages are still
                // written below.
                canGet = false
                result = getErrorCode(response.error)
                Logger.error("Error getting user medications: ")
                for (error in response.error) {
                    Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
                }
            }
        }
        if (!medications.isEmpty()) {
            medicationsDao.insertMedications(medications)
        }
        if (!medicationsToUpdate.isEmpty()) {
            medicationsDao.storeMedications(medicationsToUpdate)
        }
        return result
    }

    /**
     * Upload sends end date and timezone offset as strings, and null when the record has none.
     */
    private fun requestUploadUserMedication(
            medication: MedicationRecord): BaseResponse<RemoteMedication, List<BaseError>> {
        val response = medicationsService.saveMedication(
                medication.name,
                medication.type,
                medication.dosage,
                medication.endDate?.toString(),
                medication.timezoneOffset?.toString()).execute()
        // Only a successful HTTP status reaches the parser. Any other status yields an empty
        // response filled by BaseError.setNetworkErrorResult, and callers then log its error list
        // and pass it to getErrorCode.
        return if (response.isSuccessful) {
            ApiResponses.unmarshallAsRemoteMedication(response.body()?.string())
        } else {
            BaseResponse<RemoteMedication,List<BaseError>>().also {
                BaseError.setNetworkErrorResult(it)
            }
        }
    }

    /**
     * Unlike upload, update passes endDate and timezoneOffset unconverted inside an
     * UpdateMedicationRequest and targets the row by remoteId.
     */
    private fun requestUpdateUserMedication(medication: MedicationRecord): BaseResponse<RemoteMedication, List<BaseError>> {
        val requestData = UpdateMedicationRequest(
                medication.name,
                medication.type,
                medication.dosage,
                medication.endDate,
                medication.timezoneOffset)

        val response = medicationsService.updateUserMedication(medication.remoteId, requestData)
            .execute()

        return if (response.isSuccessful) {
            ApiResponses.unmarshallAsRemoteMedication(response.body()?.string())
        } else {
            BaseResponse<RemoteMedication,List<BaseError>>().also {
                BaseError.setNetworkErrorResult(it)
            }
        }
    }

    private fun requestGetUserMedications(limit: Int, offset: Int):
            BaseResponse<UserMedicationsResponse, List<BaseError>> {
        val response = medicationsService.getMedications(limit, offset).execute()
        return if (response.isSuccessful) {
            ApiResponses.unmarshallAsRemoteMedications(response.body()?.string())
        } else {
            BaseResponse<UserMedicationsResponse, List<BaseError>>().also {
                BaseError.setNetworkErrorResult(it)
            }
        }
    }

    private fun requestDeleteUserMedication(
            medication: MedicationRecord): BaseResponse<String, List<BaseError>> {

        // The delete carries the current time in epoch milliseconds and the device timezone
        // offset, treated as milliseconds and converted to seconds. An offset of 3,600,000 is sent
        // as 3600.
        val date = System.currentTimeMillis()
        val timezone = TimeUnit.MILLISECONDS.toSeconds(DateUtils.getTimezoneOffset(date))
        val response = medicationsService.deleteMedication(medication.remoteId, date.toString(),
            timezone.toString()).execute()
        return if (response.isSuccessful) {
            ApiResponses.unmarshallAsString(response.body()?.string())
        } else {
            BaseResponse<String,List<BaseError>>().also {
                BaseError.setNetworkErrorResult(it)
            }
        }
    }

    /**
     * Builds one record per remote medication for the given user, in the same order. Name, type,
     * dosage, end date, timezone offset and the deleted flag are carried over.
     */
    private fun mapMedications(
            medications: List<RemoteMedication>,
            userId: Long): List<MedicationRecord> {
        val medicationsResponse = mutableListOf<MedicationRecord>()
        for (remoteMedication in medications) {
            medicationsResponse.add(MedicationRecord(
                    userId,
                    remoteMedication.id,
                    0,
                    remoteMedication.name,
                    remoteMedication.type,
                    remoteMedication.dosage,
                    remoteMedication.endDate,
                    remoteMedication.timezoneOffset,
                    remoteMedication.deleted))
        }
        return medicationsResponse
    }

    companion object {
        /**
         * Page size requested from the server on each pull call.
         */
        private const val DEFAULT_LIMIT = 20

        /**
         * Builds WorkManager input tagged with REQUEST_SYNC_MEDICATIONS and the user id. It adds
         * no other extras, since this handler reads nothing from its data.
         */
        @JvmStatic
        fun createSyncMedicationsData(userId: Long): Data {
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_MEDICATIONS, userId))
                    .build()
        }
    }
}
