/*
 * Each call creates a separate DailyActivityComponent, so calls share no scoped instances; it
 * returns null if either lookup is null.
 */
@file:JvmName("DailyActivityComponentKt")

package com.ixtatia.android.mvp.common.injection.components.feature

import android.app.Activity
import com.ixtatia.android.mvp.MvpApplication

fun Activity.getDailyActivityComponent(): DailyActivityComponent? {
    return MvpApplication.get(this)?.appComponent?.dailyActivityComponent()?.create()
}
