package com.ixtatia.android.io.network.request

/**
 * One care plan item as a care plan save request sends it; the frequency is a list of days.
 */
data class CareplanItemRequest(val careplanLocalId: Long?,
                               val frequency: List<Int>,
                               val type: String?,
                               val title: String?,
                               val careplanId: Long?,
                               val reminderTime: Long?,
                               val enabled: Boolean,
                               val description: String?,
                               val subtitle: String?,
                               val updatedAt: Long?)
