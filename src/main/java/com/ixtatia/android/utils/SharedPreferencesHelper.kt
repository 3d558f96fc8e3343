/*
 * Keeps the user's default step goal and the time that goal was set in one private preferences
 * file, reading on every get and writing with apply on every set.
 */
package com.ixtatia.android.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesHelper(private val context: Context) {

    private var preferences: SharedPreferences =
        context.getSharedPreferences(
            "dranevik_shared_preferences",
            Context.MODE_PRIVATE)

    var defaultStepGoal: Int
        get() = preferences.getInt(KEY_DEFAULT_STEP_GOAL, DEFAULT_DAILY_STEP_GOAL)
        set(value) = preferences.edit().putInt(KEY_DEFAULT_STEP_GOAL, value).apply()

    /**
     * Before any value is stored, the getter returns the current time, so two reads can differ.
     */
    var dateGoalSet: Long
        get() = preferences.getLong(KEY_DATE_GOAL_SET, System.currentTimeMillis())
        set(value) = preferences.edit().putLong(KEY_DATE_GOAL_SET, value).apply()

    companion object {
        private const val KEY_DEFAULT_STEP_GOAL = "key_default_step_goal"
        private const val KEY_DATE_GOAL_SET = "key_date_goal_set"
        private const val DEFAULT_DAILY_STEP_GOAL = 1340
    }
}
