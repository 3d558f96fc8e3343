/*
 * Maps each battery level state to its drawable. The icon is nullable, but every constant here
 * sets one.
 */
package com.ixtatia.android.ui.dashboard.devices.arm.onboarding

import com.ixtatia.android.R

enum class BatteryIconState(val icon: Int?) {
    EMPTY(R.drawable.ic_qarm2_battery_empty),
    LOW(R.drawable.ic_qarm2_battery_low2),
    NORMAL(R.drawable.ic_qarm2_battery_charging),
    FULL(R.drawable.ic_qarm2_battery_charged)
}
