/*
 * Creates a new ProfileComponent from the application graph on each call, or returns null when the
 * application or appComponent is null.
 */
@file:JvmName("ProfileComponentKt")

package com.ixtatia.android.mvp.common.injection.components.feature

import android.app.Activity
import com.ixtatia.android.mvp.MvpApplication

fun Activity.getProfileComponent(): ProfileComponent? {
    return (MvpApplication.get(this)?.let {  it.appComponent?.profileFeatureComponent()?.create() })
}
