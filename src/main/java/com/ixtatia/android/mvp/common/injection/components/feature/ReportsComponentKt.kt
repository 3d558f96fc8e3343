/*
 * Builds a new ReportsComponent on every call, or returns null when the application lookup or
 * appComponent is null.
 */
@file:JvmName("ReportsComponentKt")

package com.ixtatia.android.mvp.common.injection.components.feature

import android.app.Activity
import com.ixtatia.android.mvp.MvpApplication

fun Activity.getReportsComponent(): ReportsComponent? {
    return (MvpApplication.get(this)?.let {  it.appComponent?.reportsFeatureComponent()?.create() })
}
