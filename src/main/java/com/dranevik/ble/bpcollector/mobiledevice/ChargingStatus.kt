package com.dranevik.ble.bpcollector.mobiledevice

import androidx.annotation.IntDef

/**
 * The cuff's charging states as the device reports them: 0 not charging, 1 charging, 2 charged.
 */
@IntDef(0, 1, 2)
@Retention(AnnotationRetention.SOURCE)
annotation class ChargingStatus
