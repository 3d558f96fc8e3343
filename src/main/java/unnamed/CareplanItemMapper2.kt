package unnamed

import android.app.Application
import com.ixtatia.android.R
import java.util.Locale

class CareplanItemMapper2(private val application: Application) {

    fun mapCareplan(
        careplan: Careplan,
        showStaffTasks: Boolean,
        getMedication: (Long) -> MedicationRecord?
    ): List<ReminderListItem> {
        // Staff-owned items are dropped before grouping unless showStaffTasks is set, so they
        // never reach the icon or medication lookups.
        val items = careplan.items
            .mapNotNull { item: CareplanItem ->
                if (!showStaffTasks && item.owner == "STAFF") null else item
            }
            .groupBy { it.type }
        // Types other than MEDICATION and MEASUREMENT are grouped but never built, so such items
        // never appear in the result.
        val medications = items["MEDICATION"] ?: emptyList()
        val measurement = items["MEASUREMENT"] ?: emptyList()

        val result = mutableListOf<ReminderListItem>()
        // Measurements are added before medications, but the final sort by time decides the order
        // shown.
        result.addAll(buildItems(measurement, getMedication))
        result.addAll(buildItems(medications, getMedication))
        // The stable sort keeps measurements ahead of medications when two items share the same
        // time.
        return result.sortedWith(CareplanItemComparator())
    }

    private fun buildItems(
        items: List<CareplanItem>,
        getMedication: (Long) -> MedicationRecord?
    ): List<ReminderListItem> {
        val result = mutableListOf<ReminderListItem>()
        for (item: CareplanItem in items) {
            val itemTime = item.time
            val frequency: Int = item.frequency
            val reminderEnabled: Boolean = item.isReminderEnabled
            val icon: Int = iconFor(item)
            val formattedTime = formatTime(itemTime)
            val formattedDays = formatDays(frequency)
            // The medication lookup runs only for MEDICATION items and may return null when no
            // record matches the id.
            val medication = when (item.type) {
                "MEDICATION" -> getMedication(item.medicationId)
                else -> null
            }
            result.add(
                ReminderListItem(
                    item = item,
                    icon = icon,
                    time = itemTime,
                    frequency = frequency,
                    timeStr = formattedTime,
                    freqStr = formattedDays,
                    reminderEnabled = reminderEnabled,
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
                // The key is lowercased with Locale.ROOT so matching does not change with the
                // device language; a null or unknown key falls back to the UNKNOWN icon.
                MeasurementType.fromKey(item.measurementKey?.lowercase(Locale.ROOT))
                    ?.iconRes
                    ?: MeasurementType.EcgType.UNKNOWN.iconRes
            }
        }
    }

    private fun formatTime(time: Long): String {
        val localTime = DateTimeUtils.toLocalTime(time)
        return DateTimeUtils.localTimeToTimeString(application, localTime)
    }

    private fun formatDays(frequency: Int): String {
        return DateTimeUtils.daysToString(application, frequency)
    }

    /**
     * Orders items by raw time value only, ascending; ties compare equal.
     */
    class CareplanItemComparator: Comparator<ReminderListItem> {
        override fun compare(o1: ReminderListItem, o2: ReminderListItem): Int {
            return o1.time.compareTo(o2.time)
        }
    }
}
