/*
 * Immutable value pairing a nullable HealthConnectionErrorResult with a promptUser flag.
 */
package com.ixtatia.android.shealth

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult

data class SHealthConnectionErrorResultWrapper(
        val promptUser: Boolean,
        val result: HealthConnectionErrorResult?
)
