/*
 * DFU service subclass whose notifications open QA2FirmwareUpdateNotificationActivity, with the
 * library's debug flag returning true.
 */
package com.ixtatia.android.ui.bp.qardioarm2

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity> {
        return QA2FirmwareUpdateNotificationActivity::class.java
    }

    override fun isDebug() = true
}
