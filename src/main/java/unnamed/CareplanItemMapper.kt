package unnamed

import android.app.Application
import com.ixtatia.android.R
import java.util.Locale

class CareplanItemMapper(private val application: Application) {

    private fun formatDays(frequency: Int) =
        DayNames.DateTimeUtils.daysToString(application, frequency)

    private fun formatTime(time: Long) =
        DayNames.DateTimeUtils.localTimeToTimeString(application, DayNames.DateTimeUtils.toLocalTime(time))

    private fun buildMedicationItems(items: List<CareplanItem>, medications: List<MedicationItem>): List<ScheduleListItem> {
        val byTime = sameTime(items)

        // Items are grouped by exact time, then frequency, then source, then medication name, and
        // each final group becomes one list item.
        return byTime.flatMap {
            val byMedsPermitted =
                    it.value.groupBy { careplansItem -> careplansItem.frequency }.values

            return@flatMap byMedsPermitted.flatMap {
                val bySource = sameSource(it)

                return@flatMap bySource.flatMap {
                    val byMedicationName = sameMedicationName(it.value, medications)

                    return@flatMap byMedicationName.map {
                        // groupBy and getOrPut never make empty groups, so index 0 always exists.
                        val refItem = it.value[0]
                        ScheduleListItem(
                                it.value,
                                resolveIcons(it.value),
                                refItem.time,
                                refItem.frequency,
                                formatTime(refItem.time),
                                formatDays(refItem.frequency),
                                refItem.isReminderEnabled,
                                source = refItem.source,
                                medicationName =  when (refItem.type) {
                                        "MEDICATION" -> medications.firstOrNull{it.id == refItem.medicationId}?.name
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

    private fun sameMedicationName(it: List<CareplanItem>, medications: List<MedicationItem>): MutableMap<String?, MutableList<CareplanItem>> {
        val byMedicationName = mutableMapOf<String?, MutableList<CareplanItem>>()

        it.forEach { item ->
            medications.find { med -> med.id == item.medicationId }?.name.let {
                byMedicationName.getOrPut(it, { mutableListOf() }).add(item)
            }
        }
        return byMedicationName
    }

    private fun buildMeasurementItems(items: List<CareplanItem>): List<ScheduleListItem> {
        // Measurements are grouped by day key instead of by exact time, so different times on one
        // day can share an item.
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
                            refItem.isReminderEnabled,
                            source = refItem.source,
                            medicationName = null
                    )
                }
            }
        }
    }

    private fun resolveIcons(items: List<CareplanItem>): List<Int> {
        return items
                .mapNotNullTo(HashSet()) {
                    return@mapNotNullTo when (it.type) {
                        "MEDICATION" -> R.drawable.ic_medication_green_24dp
                        else -> MeasurementType.fromKey(it.measurementKey?.lowercase(Locale.ROOT))?.iconRes
                    }
                }
                .toSet()
                .toList()
    }

    fun buildCareplanItems(careplan: Careplan, medicationsList: List<MedicationItem>): List<ScheduleListItem> {
        val cpMap = careplan.items.groupBy { it.type }
        // Items of any other type are left out of the result.
        val (meds, measurements) = cpMap["MEDICATION"].orEmpty() to cpMap["MEASUREMENT"].orEmpty()

        val items = buildMeasurementItems(measurements) + buildMedicationItems(meds, medicationsList)

        // sortedWith is stable, so items with equal times keep measurements ahead of medications.
        return items.sortedWith(CareplanItemComparator())
    }

    class CareplanItemComparator : Comparator<ScheduleListItem> {
        /**
         * Orders by time only; frequency and source do not break ties.
         */
        override fun compare(o1: ScheduleListItem, o2: ScheduleListItem): Int = compareValues(o1.time, o2.time)
    }
}
