/*
 * Turns a Careplan's items into two display lists: buildCareplanItems makes grouped
 * ScheduleListItem rows, and mapCareplan makes one ReminderListItem per item. Both split items by
 * the type strings "MEDICATION" and "MEASUREMENT", and items of any other type are left out.
 * Medication rows are nested by time, frequency, source and resolved medication name. Measurement
 * rows are nested by toDayKey, frequency and source. Each row takes its time, frequency and
 * reminder flag from its group's first item, and both lists end sorted by ascending time.
 */
package unnamed

import android.app.Application
import com.ixtatia.android.R
import com.ixtatia.android.utils.alarms.DateTimeUtils
import java.util.Locale

class CareplanItemMapper(private val application: Application) {

    private fun formatDays(frequency: Int) =
        DateTimeUtils.daysToString(application, frequency)

    private fun formatTime(time: Long) =
        DateTimeUtils.localTimeToTimeString(application, DateTimeUtils.toLocalTime(time))

    /**
     * Two medication items share a row only if their exact time, frequency, source and looked-up
     * medication name all match. For example, two items at time T with frequency F from the same
     * source and pointing at the same named record become one row listing both.
     */
    private fun buildMedicationItems(items: List<CareplanItem>, medications: List<MedicationRecord>): List<ScheduleListItem> {
        val byTime = sameTime(items)

        return byTime.flatMap {
            val byMedsPermitted =
                    it.value.groupBy { careplansItem -> careplansItem.frequency }.values

            return@flatMap byMedsPermitted.flatMap {
                val bySource = sameSource(it)

                return@flatMap bySource.flatMap {
                    val byMedicationName = sameMedicationName(it.value, medications)

                    return@flatMap byMedicationName.map {
                        // groupBy never yields an empty group, so index 0 always exists. Because
                        // groupBy keeps input order, this is the group's first item as given.
                        val refItem = it.value[0]
                        ScheduleListItem(
                                it.value,
                                resolveIcons(it.value),
                                refItem.time,
                                refItem.frequency,
                                formatTime(refItem.time),
                                formatDays(refItem.frequency),
                                refItem.reminderEnabled,
                                source = refItem.source,
                                medicationName =  when (refItem.type) {
                                        "MEDICATION" -> medications.firstOrNull{it._id == refItem.localEntityId}?.name
                                        else -> null
                                    }
                        )
                    }
                }
            }
        }
    }

    private fun sameTime(items: List<CareplanItem>): Map<Long, List<CareplanItem>> =
            items.groupBy{it.time}

    private fun sameSource(it: List<CareplanItem>): Map<String?, List<CareplanItem>> =
            it.groupBy{it.source}

    /**
     * The plain let also runs on a null name, so items with a null or unmatched localEntityId are
     * kept and grouped together under the null key. mutableMapOf keeps groups in first-seen order.
     */
    private fun sameMedicationName(it: List<CareplanItem>, medications: List<MedicationRecord>): MutableMap<String?, MutableList<CareplanItem>> {
        val byMedicationName = mutableMapOf<String?, MutableList<CareplanItem>>()

        it.forEach { item ->
            medications.find { med -> med._id == item.localEntityId }?.name.let {
                byMedicationName.getOrPut(it, { mutableListOf() }).add(item)
            }
        }
        return byMedicationName
    }

    private fun buildMeasurementItems(items: List<CareplanItem>): List<ScheduleListItem> {
        // Measurements are keyed by toDayKey rather than raw time, so items whose times give the
        // same local time share a row. That row still shows the first item's raw time.
        val byDay = items.groupBy { it.time.toDayKey() }

        return byDay.flatMap {
            val byFrequency = it.value.groupBy { it.frequency }.values

            return@flatMap byFrequency.flatMap {
                val bySource = sameSource(it)

                return@flatMap bySource.values.map {
                    val refItem = it[0]
                    ScheduleListItem(
                            it,
                            resolveIcons(it),
                            refItem.time,
                            refItem.frequency,
                            formatTime(refItem.time),
                            formatDays(refItem.frequency),
                            refItem.reminderEnabled,
                            source = refItem.source,
                            medicationName = null
                    )
                }
            }
        }
    }

    /**
     * Collecting into a HashSet removes duplicate icons, so a row of three medication items shows
     * one icon. A subtype unknown to MeasurementType adds no icon here, unlike iconFor, which
     * falls back.
     */
    private fun resolveIcons(items: List<CareplanItem>): List<Int> {
        return items
                .mapNotNullTo(HashSet()) {
                    return@mapNotNullTo when (it.type) {
                        "MEDICATION" -> R.drawable.ic_medication_green_24dp
                        else -> MeasurementType.fromKey(it.subType?.lowercase(Locale.ROOT))?.iconRes
                    }
                }
                .toSet()
                .toList()
    }

    /**
     * Measurement rows are placed before medication rows. The sort is stable, so at equal times
     * measurements stay first.
     */
    fun buildCareplanItems(careplan: Careplan, medicationsList: List<MedicationRecord>): List<ScheduleListItem> {
        val cpMap = careplan.careplanItems.groupBy { it.type }
        val (meds, measurements) = cpMap["MEDICATION"].orEmpty() to cpMap["MEASUREMENT"].orEmpty()

        val items = buildMeasurementItems(measurements) + buildMedicationItems(meds, medicationsList)

        return items.sortedWith(CareplanItemComparator())
    }

    /** Measurement times are grouped by their minute of the day. */
    private fun Long.toDayKey(): Long = DateTimeUtils.toLocalTime(this)

    /**
     * Orders only by time, so items with the same time keep their incoming order.
     */
    class CareplanItemComparator : Comparator<ScheduleListItem> {
        override fun compare(o1: ScheduleListItem, o2: ScheduleListItem): Int = compareValues(o1.time, o2.time)
    }

    fun mapCareplan(
        careplan: Careplan,
        showStaffTasks: Boolean,
        getMedication: (Long) -> MedicationRecord?
    ): List<ReminderListItem> {
        // STAFF-source items are dropped only when showStaffTasks is false. mapNotNull here works
        // as a filter.
        val items = careplan.careplanItems
            .mapNotNull { item: CareplanItem ->
                if (!showStaffTasks && item.source == "STAFF") null else item
            }
            .groupBy { it.type }
        val medications = items["MEDICATION"] ?: emptyList()
        val measurement = items["MEASUREMENT"] ?: emptyList()

        val result = mutableListOf<ReminderListItem>()
        result.addAll(buildItems(measurement, getMedication))
        result.addAll(buildItems(medications, getMedication))
        return result.sortedWith(ReminderItemComparator())
    }

    /**
     * Makes one row per item with no grouping. A medication is fetched only for MEDICATION items
     * with a non-null localEntityId.
     */
    private fun buildItems(
        items: List<CareplanItem>,
        getMedication: (Long) -> MedicationRecord?
    ): List<ReminderListItem> {
        val result = mutableListOf<ReminderListItem>()
        for (item: CareplanItem in items) {
            val itemTime = item.time
            val frequency: Int = item.frequency
            val reminderEnabled: Boolean = item.reminderEnabled
            val icon: Int = iconFor(item)
            val formattedTime = formatTime(itemTime)
            val formattedDays = formatDays(frequency)
            val medication = when (item.type) {
                "MEDICATION" -> item.localEntityId?.let(getMedication)
                else -> null
            }
            result.add(
                ReminderListItem(
                    scheduleItem = item,
                    itemIcon = icon,
                    time = itemTime,
                    frequency = frequency,
                    formattedTime = formattedTime,
                    formattedDate = formattedDays,
                    isReminderEnabled = reminderEnabled,
                    medication = medication
                )
            )
        }
        return result
    }

    private fun iconFor(item: CareplanItem): Int {
        return when (item.type) {
            "MEDICATION" -> R.drawable.ic_medication
            else -> {
                // Unknown or null subtypes fall back to ic_measurement_unknown, so every reminder
                // row gets an icon.
                MeasurementType.fromKey(item.subType?.lowercase(Locale.ROOT))
                    ?.iconRes
                    ?: R.drawable.ic_measurement_unknown
            }
        }
    }

    class ReminderItemComparator : Comparator<ReminderListItem> {
        override fun compare(o1: ReminderListItem, o2: ReminderListItem): Int {
            return o1.time.compareTo(o2.time)
        }
    }
}
