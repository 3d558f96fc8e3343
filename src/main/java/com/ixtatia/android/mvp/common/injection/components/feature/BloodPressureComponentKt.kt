/*
 * Builds a new BloodPressureComponent from the app graph, or returns null when the application
 * lookup or its appComponent is null.
 */
@file:JvmName("BloodPressureComponentKt")

package com.ixtatia.android.mvp.common.injection.components.feature

import android.app.Activity
import com.ixtatia.android.mvp.MvpApplication

fun Activity.getBloodPressureComponent(): BloodPressureComponent? {
    return (MvpApplication.get(this)?.let {  it.appComponent?.bloodPressureFeatureComponent()?.create() })
}
