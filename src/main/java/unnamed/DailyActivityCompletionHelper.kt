/*
 * Marks care-plan activities as done when measurements arrive, and redoes that after measurements
 * change. Every public path leads into completeMatchingActivity, either directly or through
 * updateActivity, and ends with activityStore.sync(). Matching and re-matching both use a window
 * of 30 minutes either side of a time. The shared calendar field is overwritten on each match.
 */
package unnamed

import android.app.Application
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.provider.BloodPressureMeasurementsProvider
import com.ixtatia.android.provider.WeightMeasurementsProvider
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class DailyActivityCompletionHelper(
    private val application: Application,
    private val measurementUserId: Long,
) {
    private val windowMillis = TimeUnit.MINUTES.toMillis(30)
    private val planner = ActivityPlanner(measurementUserId)
    /**
     * Shared across calls; completeMatchingActivity sets its time first, so isScheduledToday
     * checks the measurement's day.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val activityStore = TodosManager(application, measurementUserId)

    private val careplanStore = CareplanManager(application, measurementUserId)
    private val careplanMatcher = CareplanTimeCalculator()
    private val saturationDao = SaturationDao(application)
    private val temperatureDao = TemperatureDao(application)

    private fun completeMatchingActivity(
        timestampMillis: Long,
        careplan: Careplan?,
        targetType: String
    ) {
        calendar.timeInMillis = timestampMillis

        val targetItems = careplan
            ?.careplanItems
            ?.filter {
                it.isScheduledToday(calendar) &&
                    targetType.equals(it.type, ignoreCase = true)
            }

        if (targetItems.isNullOrEmpty()) return

        // The range is inclusive: a 10:00 measurement accepts computed times from 9:30 to 10:30,
        // and 10:45 would be skipped.
        val windowRange = LongRange(
            timestampMillis - windowMillis,
            timestampMillis + windowMillis
        )

        targetItems.forEach { item ->
            val measurementDate = careplanMatcher.addDurationToTime(timestampMillis, item)
            if (measurementDate !in windowRange) return@forEach

            val relatedRange = listOf(measurementDate)

            val filledActivities = activityStore.getTodosBetween(
                relatedRange,
                item._id,
                item.remoteId
            ).map { it.date }

            if (filledActivities.isEmpty()) {
                val activity = planner.createActivity(item, measurementDate, timestampMillis)
                activityStore.insert(activity)
                // forEach is inline, so this return leaves completeMatchingActivity after the
                // first insert.
                return
            }
        }
    }

    /**
     * Type strings must match exactly in case, unlike the ignore-case match in
     * completeMatchingActivity; any other type yields an empty list.
     */
    private fun getMeasurementDates(timeRange: LongRange, activityType: String): List<Long> {
        return when (activityType) {
            "WEIGHT" -> WeightMeasurementsProvider.getMeasurementsInTimeRange(
                application,
                measurementUserId,
                timeRange.first,
                timeRange.last
            )

            "BP" -> BloodPressureMeasurementsProvider.getMeasurementsInTimeRange(
                application,
                measurementUserId,
                timeRange.first,
                timeRange.last
            )

            "SPO2" -> saturationDao.getMeasurementTimestampsInRange(
                measurementUserId,
                timeRange.first,
                timeRange.last
            )

            "TEMP" -> temperatureDao.getTemperatureTimestampsInRange(
                measurementUserId,
                timeRange.first,
                timeRange.last
            )

            else -> emptyList()
        }
    }

    /**
     * Loads the care plan once for the batch and syncs once; with no care plan, nothing is synced.
     */
    fun completeActivities(measurementDates: List<Long>, activityType: String) {
        val careplan = careplanStore.loadCareplan() ?: return

        measurementDates.forEach { measurementDate ->
            completeMatchingActivity(
                timestampMillis = measurementDate,
                careplan = careplan,
                targetType = activityType
            )
        }

        activityStore.sync()
    }

    /**
     * Runs the blocking overload on the given context.
     */
    suspend fun completeActivity(
        dispatcher: CoroutineContext,
        measurementTimestamp: Long,
        activityType: String
    ) = withContext(dispatcher) {
        completeActivity(measurementTimestamp, activityType)
    }

    fun completeActivity(measurementTimestamp: Long, activityType: String) {
        val careplan = careplanStore.loadCareplan() ?: return

        completeMatchingActivity(measurementTimestamp, careplan, activityType)

        activityStore.sync()
    }

    suspend fun updateActivities(
        dispatcher: CoroutineContext,
        measurementDates: List<Long>,
        activityType: String
    ) = withContext(dispatcher) {
        updateActivities(measurementDates, activityType)
    }

    /**
     * Each updateActivity may sync through completeActivity; the final sync runs even if nothing
     * changed.
     */
    fun updateActivities(measurementDates: List<Long>, activityType: String) {
        measurementDates.forEach { measurementDate ->
            updateActivity(measurementDate, activityType)
        }
        activityStore.sync()
    }

    suspend fun updateActivity(
        dispatcher: CoroutineContext,
        measurementDate: Long,
        activityType: String
    ) = withContext(dispatcher) {
        updateActivity(measurementDate, activityType)
        activityStore.sync()
    }

    fun updateActivity(measurementDate: Long, activityType: String) {
        val completedActivity = activityStore.findTodo(measurementDate) ?: return

        activityStore.delete(completedActivity)
        val updatedDate = getMeasurementDates(
            LongRange(
                completedActivity.date - windowMillis,
                completedActivity.date + windowMillis
            ),
            activityType
        ).firstOrNull()
        if (updatedDate != null) {
            completeActivity(
                updatedDate,
                activityType
            )
        }
    }
}
