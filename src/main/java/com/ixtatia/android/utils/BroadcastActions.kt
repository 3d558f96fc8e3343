/*
 * Builds the intent announcing that stored care plans changed, under one action string that
 * receivers must match.
 */
package com.ixtatia.android.utils

import android.content.Intent

/**
 * The local broadcasts that the sync sends when it has changed stored data.
 */
object BroadcastActions {

    const val ACTION_CAREPLANS_UPDATED = "com.ixtatia.android.action.CAREPLANS_UPDATED"

    @JvmStatic
    fun careplansUpdated(): Intent = Intent(ACTION_CAREPLANS_UPDATED)
}
