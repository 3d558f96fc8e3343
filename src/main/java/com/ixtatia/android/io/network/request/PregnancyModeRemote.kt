package com.ixtatia.android.io.network.request

/**
 * A pregnancy as the API sends and takes it; dates in epoch milliseconds, id the cloud id.
 */
data class PregnancyModeRemote(val id: Long?,
                               val startDate: Long?,
                               val dueDate: Long?,
                               val endDate: Long?,
                               val startWeight: Float?,
                               val showWeight: Boolean?)
