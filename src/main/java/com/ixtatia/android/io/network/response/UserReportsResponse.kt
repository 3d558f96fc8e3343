package com.ixtatia.android.io.network.response

import unnamed.ReportDto

/**
 * One page of the user's reports and how many there are in all.
 */
data class UserReportsResponse(val records: List<ReportDto>, val totalCount: Long)
