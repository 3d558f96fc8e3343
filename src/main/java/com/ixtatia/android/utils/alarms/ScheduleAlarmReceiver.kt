/*
 * Receives the alarm broadcast and turns each payload into a notification. onReceive first
 * requires a current user and otherwise opens the sign-in screen. It then has CareplanManager
 * schedule alarms again, reads the payload list from the extras, and shows one notification for
 * each payload whose text is non-empty. Texts name one or two measurement types or medications and
 * fall back to a generic string for three or more. createIntent writes the extra under the same
 * key that onReceive reads.
 */
package com.ixtatia.android.utils.alarms

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import unnamed.CareplanManager
import unnamed.MeasurementType
import com.ixtatia.android.ui.activity.SignActivity
import com.ixtatia.android.ui.activity.SplashActivity

class ScheduleAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val mvpApplication = MvpApplication.get(context)
        // Without a current user, no alarms are rescheduled and no notifications are shown.
        val userId = mvpApplication.currentUserId ?: let {
            context.startActivity(
                SignActivity.getStartIntent(context, true)
            )
            return
        }

        val careplanManager = CareplanManager(mvpApplication, userId)
        // The alarms are scheduled anew before the extras are read, even when no alarm data follows.
        careplanManager.scheduleAlarms()

        // A null intent or a missing extra ends the call here, after rescheduling has already run.
        val scheduleAlarmData = intent?.getParcelableArrayListExtra<ScheduleAlarmData>("com.ixtatia.android.extras.SCHEDULE_ALARM_DATA") ?: let {
            return
        }

        if (scheduleAlarmData.isNullOrEmpty()) {
            return
        }

        for (alarm in scheduleAlarmData) {
            // Each payload gets a new id that serves as both the notification id and the content
            // intent's request code, so separate notifications keep distinct PendingIntents.
            val notificationId = NotificationIdGenerator.Default.nextId()
            val notificationText = buildNotificationText(context, alarm)
            val notificationContentIntent = buildContentIntent(context, notificationId)
            if (!notificationText.isNullOrEmpty()) {
                // The content intent is built for every payload but is used only when the text is
                // non-empty.
                mvpApplication.notificationManager.showNotification(notificationId, notificationText, notificationContentIntent!!, null)
            }
        }
    }

    private fun buildNotificationText(context: Context, alarm: ScheduleAlarmData): String? = when (alarm) {
        is ScheduleAlarmData.Measurement -> buildMeasurementMessage(context, alarm)
        is ScheduleAlarmData.Medication -> buildMedicationMessage(context, alarm)
    }

    private fun buildMeasurementMessage(context: Context, alarm: ScheduleAlarmData.Measurement): String? {
        val measurementKeys = alarm.measurementsKeys
        return if (measurementKeys.isNullOrEmpty()) {
            null
        } else {
            // One or two keys give a text naming each type; three or more give the generic string,
            // which names none.
            when (measurementKeys.size) {
                1 -> {
                    context.getString(R.string.measurement_notification_single_type, getMeasurementTypeName(context, measurementKeys[0]))
                }
                2 -> {
                    context.getString(
                        R.string.measurement_notification_double_type,
                        getMeasurementTypeName(context, measurementKeys[0]),
                        getMeasurementTypeName(context, measurementKeys[1])
                    )
                }
                else -> {
                    context.getString(R.string.measurement_notification_multiple_type)
                }
            }
        }
    }

    private fun buildMedicationMessage(context: Context, alarm: ScheduleAlarmData.Medication): String? {
        val medicationNames = alarm.medicationNames
        return if (medicationNames.isNullOrEmpty()) {
            null
        } else {
            when (medicationNames.size) {
                1 -> {
                    context.getString(R.string.medication_notification_single_type, medicationNames[0])
                }
                2 -> {
                    context.getString(R.string.medication_notification_double_type, medicationNames[0], medicationNames[1])
                }
                else -> {
                    context.getString(R.string.medication_notification_multiple_type)
                }
            }
        }
    }

    private fun getMeasurementTypeName(context: Context, measurementKey: String): String {
        // Keys are lowercased before lookup, and an unknown key yields an empty name, so the
        // message still builds with a blank in its place.
        val measurementType = MeasurementType.fromKey(measurementKey.lowercase())
        return if (measurementType != null) {
            context.getString(measurementType.titleRes)
        } else ""
    }

    private fun buildContentIntent(context: Context, requestCode: Int): PendingIntent? {
        val intent = Intent(context, SplashActivity::class.java)
            .putExtra("com.ixtatia.android.extras.FROM_NOTIFICATION", true)
        // SplashActivity's declared parent activities are placed below it for back navigation, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code.
        return TaskStackBuilder.create(context).run {
            addParentStack(SplashActivity::class.java)
            addNextIntent(intent)
            getPendingIntent(requestCode, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    companion object {
        fun createIntent(context: Context, scheduleAlarmData: List<ScheduleAlarmData?>): Intent {
            val intent = Intent(context, ScheduleAlarmReceiver::class.java)
            // The list is copied into an ArrayList for the extra; an empty list still writes the
            // key, which onReceive treats as nothing to show.
            intent.putParcelableArrayListExtra("com.ixtatia.android.extras.SCHEDULE_ALARM_DATA", ArrayList(scheduleAlarmData))
            return intent
        }
    }
}
