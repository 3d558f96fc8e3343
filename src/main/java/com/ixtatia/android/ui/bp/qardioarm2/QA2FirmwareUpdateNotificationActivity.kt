/*
 * Does no work of its own: onCreate starts the update activity with
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so an instance already in the task is moved up rather than a
 * second one stacked, then finishes before showing anything.
 */
package com.ixtatia.android.ui.bp.qardioarm2

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Opened from the firmware update's notification: brings the update screen back to the front.
 */
class QA2FirmwareUpdateNotificationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(QA2FirmwareUpdateActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        finish()
    }
}
