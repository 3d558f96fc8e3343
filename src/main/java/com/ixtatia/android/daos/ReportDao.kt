/*
 * Stores and reads a user's reports through ReportsProvider, passing the held Context and the
 * caller's list or user id unchanged.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.ReportsProvider
import unnamed.Report

class ReportDao(private val context: Context) {

    fun saveReports(report: List<Report>) {
        ReportsProvider.insertReports(context, report)
    }

    fun getReports(userId: Long): List<Report> {
        return ReportsProvider.queryReports(context, userId)
    }
}
