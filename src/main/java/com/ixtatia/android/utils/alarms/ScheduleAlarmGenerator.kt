/*
 * Worker that finds the next reminder time among the current user's careplan items with reminders
 * enabled, and sets a single wakeup alarm for it. getNearestReminder scans eight days ahead and
 * groups the items due at the earliest future time. It then turns them into at most one
 * measurement payload and one medication payload. doWork hands that payload to
 * ScheduleAlarmReceiver through a broadcast PendingIntent with request code 0, so each run
 * replaces the earlier alarm; when there is no reminder, the run cancels it.
 */
package com.ixtatia.android.utils.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.mvp.MvpApplication
import unnamed.CareplanItem
import unnamed.CareplanManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ScheduleAlarmGenerator(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val metadata = getNearestReminder(applicationContext)
        val nearestReminderTime = metadata?.time
        // time is nullable, so it is read into a local to let the null check cover the value
        // passed to set.
        if (metadata != null && nearestReminderTime != null) {
            val alarmIntent = ScheduleAlarmReceiver.createIntent(applicationContext, metadata.scheduleAlarmData)
            val pendingIntent = PendingIntent.getBroadcast(
                    applicationContext,
                    0,
                    alarmIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
            // Cancelling with the matching PendingIntent clears any alarm already set for request
            // code 0 before the new time is set.
            alarmManager.cancel(pendingIntent)
            alarmManager.set(AlarmManager.RTC_WAKEUP, nearestReminderTime, pendingIntent)
        } else {
            // PendingIntent matching ignores extras, so this intent matches the earlier alarm's
            // receiver and request code and lets cancel remove it; the empty list only fills the
            // extra.
            val alarmIntent = ScheduleAlarmReceiver.createIntent(applicationContext, emptyList())
            val pendingIntent = PendingIntent.getBroadcast(
                    applicationContext,
                    0,
                    alarmIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
            alarmManager.cancel(pendingIntent)
        }
        return Result.success()
    }

    private fun getNearestReminder(context: Context): NearestReminderMetadata? {
        // Without a current user, no reminder is computed and doWork takes the cancel branch.
        val userId = MvpApplication.get(context).currentUserId?.toLong() ?: return null

        val careplanManager = CareplanManager(MvpApplication.get(context), userId)
        val carePlan = careplanManager.loadCareplan()
        val activeCareplanItems = carePlan?.careplanItems?.filter { it.reminderEnabled }
        if (activeCareplanItems.isNullOrEmpty()) {
            return null
        }

        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so Sunday maps to (1+5)%7 = 6 and Monday
        // maps to (2+5)%7 = 0.
        val calendar = Calendar.getInstance()
        // Day index with Monday as 0
        val currentDay = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7

        var nearestCarePlans = mutableListOf<CareplanItem>()
        var nearestDate: Long? = null
        // Scans today plus the next seven days; the first later time wins and equal times are
        // grouped.
        for (dayOfWeek in 0..7) {
            // dayOfWeek is the offset from today; offset 7 wraps back to today's index, so a time
            // that has already passed today is reached one week later.
            val nextDay = (currentDay + dayOfWeek) % 7
            for (item in activeCareplanItems) {
                // Each bit of the mask marks a day the item is scheduled on
                if (item.frequency and (1 shl nextDay) == (1 shl nextDay)) {
                    // The item's time of day, converted by DateTimeUtils.getTodayTimeMillis, is
                    // shifted forward by whole days; offset 2 adds 172,800,000 ms.
                    val itemTimeOfDay = DateTimeUtils.getTodayTimeMillis(item.time) +
                            TimeUnit.DAYS.toMillis(dayOfWeek.toLong())
                    // Equality is tested before the future check, but nearestDate only ever holds
                    // a future time, so every grouped item is also in the future.
                    if (nearestDate != null && itemTimeOfDay == nearestDate) {
                        nearestCarePlans.add(item)
                    } else if (itemTimeOfDay > System.currentTimeMillis() && (nearestDate == null || itemTimeOfDay < nearestDate)) {
                        nearestCarePlans.clear()
                        nearestCarePlans.add(item)
                        nearestDate = itemTimeOfDay
                    }
                }
            }
        }

        if (nearestDate != null) {
            val broadcastReceiverExtraList = mutableListOf<ScheduleAlarmData>()
            // The same item group can yield both kinds of payload, so the list holds zero, one or
            // two entries.
            createMeasurementAlarmData(nearestCarePlans)?.let {
                broadcastReceiverExtraList.add(it)
            }
            createMedicationAlarmData(context, userId, nearestCarePlans)?.let {
                broadcastReceiverExtraList.add(it)
            }
            // The alarm is still returned when both payloads are null, carrying an empty list.
            return NearestReminderMetadata(
                time = nearestDate,
                scheduleAlarmData = broadcastReceiverExtraList
            )
        }
        return null
    }

    private fun createMeasurementAlarmData(nearestCarePlans: List<CareplanItem>): ScheduleAlarmData? {
        // Only MEASUREMENT items with a non-null subType give keys, kept in careplan order.
        val measurementsKeys = nearestCarePlans.filter {
            it.type == "MEASUREMENT"
        }.mapNotNull {
            it.subType
        }
        return if (measurementsKeys.isNotEmpty()) {
            ScheduleAlarmData.Measurement(
                0,
                measurementsKeys = measurementsKeys
            )
        } else null
    }

    private fun createMedicationAlarmData(context: Context, userId: Long, nearestCarePlans: List<CareplanItem>): ScheduleAlarmData? {
        val medicationMetadata = MedicationsDao(context)
        // Every nearest item is looked up, not only medication items; items with no matching
        // medication or no name are dropped below.
        val medications = nearestCarePlans.map {
            medicationMetadata.getMedicationByMetadata(
                userId,
                it.localEntityId,
                it.entityId
            )
        }
        val medicationNames = medications.mapNotNull {
            it?.name
        }
        return if (medicationNames.isNotEmpty()) {
            ScheduleAlarmData.Medication(
                1,
                medicationNames = medicationNames
            )
        } else null
    }

    private data class NearestReminderMetadata(
        var time: Long?,
        val scheduleAlarmData: List<ScheduleAlarmData>
    )
}
