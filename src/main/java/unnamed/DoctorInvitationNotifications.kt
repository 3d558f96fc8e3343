/*
 * Holds the broadcast's action and extra key, and one filter matching that action.
 */
package unnamed

import android.content.IntentFilter

/**
 * The local broadcast that brings a doctor's invitation to answer; the invitation travels as the
 * EXTRA_DOCTOR_INVITATION parcelable.
 */
object DoctorInvitationNotifications {
    const val ACTION_DOCTOR_INVITATION = "com.ixtatia.android.Notifications.DoctorInvitation"
    const val EXTRA_DOCTOR_INVITATION = "com.ixtatia.android.Notifications.extra.DOCTOR_INVITATION"

    @JvmField
    val INTENT_FILTER = IntentFilter(ACTION_DOCTOR_INVITATION)
}
