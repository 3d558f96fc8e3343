/*
 * Callback pair reporting success or failure of a Samsung Health connection attempt.
 */
package com.ixtatia.android.shealth

interface OnSHealthConnectionStatusListener {
    fun onSHealthConnected()
    fun onSHealthConnectionFailed(error: SHealthConnectionErrorResultWrapper)
}
