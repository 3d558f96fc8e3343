/*
 * Turns medication records into list items, each with a display end date and a flag. The flag is
 * set when the medication appears among the given care plan items of type MEDICATION, or when its
 * end date has passed. A record matches a care plan item if its _id equals localEntityId or its
 * remoteId equals entityId.
 */
package com.ixtatia.android.ui.medication

import android.content.Context

import com.ixtatia.android.R

import java.util.Date

import unnamed.CareplanItem
import unnamed.DateUtils
import unnamed.MedicationItem
import unnamed.MedicationRecord

class MedicationsMapper(private val context: Context) {

    fun buildMedicationItems(
        medications: List<MedicationRecord>,
        activeCarePlanItems: List<CareplanItem>
    ): List<MedicationItem> {
        // Collects the local and the server medication ids of each medication care plan item; nulls
        // are dropped and duplicates merge in the set.
        val medsScheduled = activeCarePlanItems.filter { it.type == "MEDICATION" }
        val scheduledLocal = medsScheduled.mapNotNull { it.localEntityId }.toSet()
        val scheduledRemote = medsScheduled.mapNotNull { it.entityId }.toSet()

        // Read once, so every record is judged against the same instant.
        val currentTime = System.currentTimeMillis()
        return medications.map { medication ->
            val isScheduled =
            scheduledLocal.contains(medication._id) || scheduledRemote.contains(medication.remoteId)
            val endDate = medication.endDate

            // An expired medication counts as scheduled even with no care plan item. For example,
            // with endDate 1000 and currentTime 2000, isScheduled is true and the end date text is
            // the expired string.
            MedicationItem(medication = medication,
            formattedEndDate = formatEndDate(endDate, currentTime),
            isScheduled = isScheduled || (medication.endDate != null && currentTime > medication.endDate)
            )
        }
    }

    private fun formatEndDate(endDate: Long?, currentTime: Long): String? {
        return when {
            endDate == null -> {
                null
            }
            // The comparison is strict, so an endDate equal to currentTime still gets the
            // formatted date, not the expired text.
            currentTime > endDate -> {
                context.getString(R.string.medication_prescription_expired)
            }
            else -> {
                val dateFormat =
                    DateUtils.getDateFormat(context.getString(R.string.medication_add_end_date_format))
                context.getString(
                    R.string.medication_end_date_pattern,
                    dateFormat.format(Date(endDate))
                )
            }
        }
    }
}
