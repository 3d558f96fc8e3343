/*
 * Returns a new MedicationsComponent on each call, or null when the application or its
 * appComponent cannot be obtained.
 */
@file:JvmName("MedicationsComponentKt")

package com.ixtatia.android.mvp.common.injection.components.feature

import android.app.Activity
import com.ixtatia.android.mvp.MvpApplication

fun Activity.getMedicationsComponent(): MedicationsComponent? {
    return MvpApplication.get(this)?.appComponent?.medicationFeatureComponent()?.create()
}
