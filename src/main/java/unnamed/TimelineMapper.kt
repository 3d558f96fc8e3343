/*
 * Flattens timeline events grouped by date into the list items of the timeline screen.
 * buildTimeline emits one header per date, in the map's iteration order. Each header is followed
 * by one event item per event, carrying its formatted time plus a description and a detail string;
 * describeEvent and describeDetails choose those two by event type. User annotation events also
 * carry photo URIs read from the DAO. A load-more item and an empty-state placeholder date are
 * added at the end when needed.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.R
import com.ixtatia.android.daos.UserAnnotationsDao
import unnamed.ListItem.EventItem
import unnamed.ListItem.HeaderItem
import unnamed.ListItem.LoadMoreItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class TimelineMapper(private val context: Context, private val userId: Long) {
    private val annotationsDao: UserAnnotationsDao = UserAnnotationsDao(context)
    private val dateFormat: SimpleDateFormat = DateUtils.getDateFormat("dd LLLL yyyy")
    private val timeFormat: DateFormat = DateUtils.getCurrentTimeFormat(context)
    private val numberFormatter: WeightFormatter = WeightFormatter()

    private fun formatWeight(weight: Float, weightUnit: Int): String {
        val weightFormat = numberFormatter.getNumberFormat(weightUnit)
        return Convert.weightToString(weight, 0, weightUnit, weightFormat)
    }

    /**
     * Builds the stone and pound parts with the unit-2 number format and joins them with the
     * localized unit labels.
     */
    private fun formatWeightStonesAndPounds(weightKg: Float): String {
        val weightFormat = numberFormatter.getNumberFormat(2)
        val (stones, pounds) = Convert.weightToStonesAndPounds(weightKg, 0, weightFormat)
        return "$stones ${context.getString(R.string.st)} $pounds ${context.getString(R.string.lbs)}"
    }

    private fun TimelineEvent.getMeasurement() = this.data?.measurement

    /**
     * Null unless data1 parses as a whole number: "8000" is formatted through formatLong, while
     * "12.5" or a missing value gives null.
     */
    private fun formatActivity(event: TimelineEvent): String? = event.getMeasurement()?.data1?.toLongOrNull()?.let(NumberFormatUtils::formatLong)

    /**
     * Null when either reading is missing or not an integer; level 0 reads optimal, levels 1 and 2
     * read normal, and any other level reads high.
     */
    private fun formatBloodPressure(event: TimelineEvent): String? {
        val measurement = event.getMeasurement() ?: return null
        val systolic = measurement.data1?.toIntOrNull() ?: return null
        val diastolic = measurement.data2?.toIntOrNull() ?: return null
        return when (BloodPressureLevels.getBloodPressureLevel(systolic.toFloat(), diastolic.toFloat())) {
            0 -> context.getString(R.string.timeline_blood_pressure_optimal)
            1, 2 -> context.getString(R.string.timeline_blood_pressure_normal)
            else -> context.getString(R.string.timeline_blood_pressure_high)
        }
    }

    /**
     * For data1 "120" and data2 "80" this gives 120/80, with each part formatted by formatInt.
     */
    private fun formatBloodPressurePair(event: TimelineEvent): String? {
        val measurement = event.getMeasurement() ?: return null
        val systolic = measurement.data1?.toIntOrNull() ?: return null
        val diastolic = measurement.data2?.toIntOrNull() ?: return null
        return "${NumberFormatUtils.formatInt(systolic)}/${NumberFormatUtils.formatInt(diastolic)}"
    }

    private fun formatWeightValue(event: TimelineEvent, weightUnit: Int): String? {
        val measurement = event.getMeasurement() ?: return null
        // The stored data1 value is converted from unit 0 into the requested unit before
        // formatting; a missing or non-numeric value gives null.
        val weight = WeightUnitConverter.convert(0, weightUnit, measurement.data1?.toFloatOrNull() ?: return null, true, null)
        // Unit 2 is shown as stones and pounds
        return if (weightUnit == 2) formatWeightStonesAndPounds(weight) else formatWeight(weight, weightUnit)
    }

    /**
     * Compares the raw stored values of this and the previous measurement, before any unit
     * conversion. With no previous value, the first-measurement text is used. The else branch is
     * reached only when a value parses as NaN, since every comparison with NaN is false.
     */
    private fun describeWeightChange(event: TimelineEvent, weightUnit: Int): String? {
        val activityEntry = event.data ?: return null
        val weightKg = activityEntry.measurement?.data1?.toFloatOrNull() ?: return null
        val prevWeightKg = activityEntry.previousMeasurement?.data1?.toFloatOrNull()
        val units = context.getString(WeightUnitConverter.getWeightUnitNameRes(weightUnit))
        return when {
            prevWeightKg == null -> context.getString(R.string.timeline_first_measurement_message)
            weightKg > prevWeightKg -> context.getString(R.string.timeline_weight_gone_up, units)
            weightKg < prevWeightKg -> context.getString(R.string.timeline_weight_gone_down, units)
            weightKg == prevWeightKg -> context.getString(R.string.timeline_weight_stayed_same, units)
            else -> null
        }
    }

    /**
     * Type matching here is case-sensitive, unlike the annotation check in buildTimeline, so a
     * type of "User_Annotation" gets photos but no description.
     */
    private fun describeEvent(event: TimelineEvent, weightUnit: Int): String? {
        return when (event.type) {
            "activity", "user_annotation", "start" -> event.displayName
            "weight" -> describeWeightChange(event, weightUnit)
            "bp" -> formatBloodPressure(event)
            else -> null
        }
    }

    private fun describeDetails(event: TimelineEvent, weightUnit: Int): String? {
        return when (event.type) {
            "activity" -> formatActivity(event)
            "weight" -> formatWeightValue(event, weightUnit)
            "bp" -> formatBloodPressurePair(event)
            else -> null
        }
    }

    fun buildTimeline(weightUnit: Int, hasMore: Boolean, groupedEvents: Map<Date, List<TimelineEvent>>): TimelineScreenState {
        val items = mutableListOf<ListItem>()
        for ((date, events) in groupedEvents) {
            items.add(HeaderItem(date.time, date.time, dateFormat.format(date)))
            for (timelineEvent in events) {
                // The DAO is queried once per annotation event, with the type matched ignoring
                // case.
                val userAnnotations = if ("user_annotation".equals(timelineEvent.type, ignoreCase = true)) {
                    annotationsDao.getPhotoUris(userId, timelineEvent.date)
                } else null
                items.add(
                    EventItem(
                        timelineEvent.date,
                        timelineEvent,
                        timeFormat.format(timelineEvent.date),
                        describeEvent(timelineEvent, weightUnit),
                        describeDetails(timelineEvent, weightUnit),
                        userAnnotations
                    )
                )
            }
        }
        if (hasMore) {
            // Load-more is keyed by the date of the last item with view type 1. It is added only
            // when that item is an event item; with no such item, nothing is appended.
            val lastDataItem = items.lastOrNull { it.viewType == 1 }
            if (lastDataItem is EventItem) {
                items.add(LoadMoreItem(lastDataItem.event.date))
            }
        }
        // The placeholder appears only when the map is empty; a date whose event list is empty
        // still adds a header, so no placeholder is shown.
        val placeholderText = if (items.isEmpty()) dateFormat.format(Date()) else null
        return TimelineScreenState(items, placeholderText)
    }
}
