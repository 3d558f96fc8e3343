/*
 * Carries a medication update; endDate and timezoneOffset may be null.
 */
package com.ixtatia.android.io.network.request

data class UpdateMedicationRequest(
	val name: String, val type: String, val dosage: String, val endDate: Long?, val timezoneOffset: Long?
)
