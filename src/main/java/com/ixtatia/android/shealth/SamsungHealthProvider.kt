/*
 * Abstraction exposing a possibly null HealthDataStore and whether the health service runs.
 */
package com.ixtatia.android.shealth

import com.samsung.android.sdk.healthdata.HealthDataStore

interface SamsungHealthProvider {

    fun getHealthDataStore(): HealthDataStore?

    fun isHealthServiceRunning(): Boolean
}
