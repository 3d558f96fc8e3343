/*
 * Gives each tracked user action a named function that sends one fixed event name through the
 * logEvent extension on the Context it is given. The object holds no state, so callers may use any
 * Context and call these functions in any order. The functions differ only in the string they
 * pass.
 */
package com.ixtatia.android.utils.analytics

import android.content.Context

object AnalyticsEvents {

    /**
     * The string literal is the event name that is sent, not the function name. Editing the
     * literal changes the recorded name, while renaming the function does not.
     */
    fun logDashboardBgHistory(context: Context) {
        context.logEvent("Dashboard show BG history")
    }

    fun logDashboardSpo2History(context: Context) {
        context.logEvent("Dashboard show SpO2 history")
    }

    fun logTempChartDaySelected(context: Context) {
        context.logEvent("Temp Chart day selected")
    }

    fun logSpo2ChartDaySelected(context: Context) {
        context.logEvent("SpO2 Chart day selected")
    }

    fun logDashboardTempHistory(context: Context) {
        context.logEvent("Dashboard show Temp history")
    }

    fun logTempChartMonthSelected(context: Context) {
        context.logEvent("Temp Chart month selected")
    }

    fun logSpo2ChartMonthSelected(context: Context) {
        context.logEvent("SpO2 Chart month selected")
    }

    /**
     * Connect and disconnect events for each device are separate functions. The caller must invoke
     * the matching one on each change, because nothing here pairs or deduplicates them.
     */
    fun logDranevikBaseConnected(context: Context) {
        context.logEvent("DranevikBase connected")
    }

    fun logDranevikTempPaired(context: Context) {
        context.logEvent("DranevikTemp paired")
    }

    fun logDranevikSpo2Paired(context: Context) {
        context.logEvent("DranevikSpO2 paired")
    }

    fun logDranevikSpo2Connected(context: Context) {
        context.logEvent("DranevikSpO2 connected")
    }

    fun logDranevikSpo2Disconnected(context: Context) {
        context.logEvent("DranevikSpO2 disconnected")
    }

    fun logDranevikTempConnected(context: Context) {
        context.logEvent("DranevikTemp connected")
    }

    fun logDranevikBaseDisconnected(context: Context) {
        context.logEvent("DranevikBase disconnected")
    }

    fun logDashboardQbHistory(context: Context) {
        context.logEvent("Dashboard show QB history")
    }

    fun logDashboardQaHistory(context: Context) {
        context.logEvent("Dashboard show QA history")
    }

    /**
     * Event names keep spellings such as QA and SpO2 exactly as written. Anything that matches on
     * them must use these exact strings, including spaces and case.
     */
    fun logQaSectionMeasurementStart(context: Context) {
        context.logEvent("QA section measurement start")
    }

    fun logAddDeviceHeroButton(context: Context) {
        context.logEvent("Add Device Hero button")
    }

    fun logQaHeroStartMeasurement(context: Context) {
        context.logEvent("QA Hero start measurement")
    }

    fun logQaHeroVisitor(context: Context) {
        context.logEvent("QA Hero visitor")
    }

    fun logQbHeroSetGoal(context: Context) {
        context.logEvent("QB Hero set goal")
    }
}
