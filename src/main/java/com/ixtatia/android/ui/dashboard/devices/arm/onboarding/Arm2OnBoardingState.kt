/*
 * Each entry fixes every element of its onboarding screen, so the screen can be drawn from the
 * state alone. Because order matters, inserting or moving an entry changes which states count as
 * before or after others. The DEVICE_CHARGING_ names also matter, since isChargingState reads
 * them.
 */
package com.ixtatia.android.ui.dashboard.devices.arm.onboarding

import com.ixtatia.android.R

/**
 * The steps of the arm cuff's onboarding, in the order the flow goes through them (the view model
 * compares them by that order), each with what its screen shows: title, subtitle (the charging
 * ones with the battery level), progress bar tint, button, picture with its back circle, battery
 * icon.
 */
enum class Arm2OnBoardingState(
    val titleRes: Int?,
    val subtitleRes: Int?,
    val progressTintRes: Int?,
    val buttonTextRes: Int?,
    val imageRes: Int?,
    val backCircleState: BackCircleState? = null,
    val batteryIconState: BatteryIconState? = null,
    val isButtonDisabled: Boolean = false
) {
    /**
     * A null argument means the entry has no resource for that element. Bluetooth off, not found
     * and cable check share the UNABLE_TO_CONNECT circle and differ only in their texts and
     * buttons.
     */
    BLUETOOTH_OFF(R.string.arm2_onboarding_bluetooth_off, R.string.arm2_onboarding_bluetooth_off_text, null, R.string.arm2_onboarding_turn_on_bluetooth, R.drawable.onboarding_dranevik_arm2, BackCircleState.UNABLE_TO_CONNECT),
    PLUG_IN(R.string.arm2_onboarding_plug_in, R.string.arm2_onboarding_plug_in_text, null, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2),
    /**
     * SCANNING has no button and no subtitle. SCANNING_TOO_LONG keeps the same title, tint and
     * progress circle but adds a hint and a button.
     */
    SCANNING(R.string.arm2_onboarding_scanning, null, R.color.chart_green, null, R.drawable.onboarding_dranevik_arm2, BackCircleState.PROGRESS),
    SCANNING_TOO_LONG(R.string.arm2_onboarding_scanning, R.string.arm2_onboarding_scanning_too_long_text, R.color.chart_green, R.string.arm2_onboarding_not_found_button, R.drawable.onboarding_dranevik_arm2, BackCircleState.PROGRESS),
    /**
     * No button here, so the screen has no button for this step while pairing is confirmed on the
     * cuff.
     */
    TOUCH_PAIRING(R.string.arm2_onboarding_touch_pairing, R.string.arm2_onboarding_touch_pairing_text, null, null, R.drawable.onboarding_dranevik_arm2, BackCircleState.PROGRESS),
    DEVICE_NOT_FOUND(R.string.arm2_onboarding_not_found, R.string.arm2_onboarding_not_found_text, null, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2, BackCircleState.UNABLE_TO_CONNECT),
    /**
     * The name keeps its spelling even though its strings say cable; renaming it changes
     * name-based checks only if they look for this entry by name.
     */
    CABELL_CHECK(R.string.arm2_onboarding_cable_check, R.string.arm2_onboarding_cable_check_text, null, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2, BackCircleState.UNABLE_TO_CONNECT),
    CONTACT_SUPPORT(R.string.arm2_onboarding_contact_support, R.string.arm2_onboarding_contact_support_text, null, R.string.arm2_onboarding_contact_support_button, R.drawable.onboarding_dranevik_arm2),
    DEVICE_PAIRED(R.string.arm2_onboarding_paired, null, null, null, R.drawable.onboarding_dranevik_arm2, BackCircleState.PAIRED),
    /**
     * Plugged-in empty and low levels set isButtonDisabled, so Next shows but cannot be pressed
     * until the level rises to NORMAL, which leaves it enabled.
     */
    DEVICE_CHARGING_EMPTY(R.string.arm2_onboarding_charging, R.string.arm2_onboarding_battery_level, R.color.bp_level_hypertension_stage_2, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2, BackCircleState.EMPTY, BatteryIconState.EMPTY, isButtonDisabled = true),
    /**
     * The unplugged variants of empty and low drop the button entirely (null) and reuse the
     * plug-in text, asking the user to connect the charger.
     */
    DEVICE_CHARGING_EMPTY_UNPLUGGED(R.string.arm2_onboarding_battery_empty, R.string.arm2_onboarding_plug_in_text, R.color.bp_level_hypertension_stage_2, null, R.drawable.onboarding_dranevik_arm2, BackCircleState.EMPTY, BatteryIconState.EMPTY),
    DEVICE_CHARGING_LOW(R.string.arm2_onboarding_charging, R.string.arm2_onboarding_battery_level, R.color.bp_level_high_normal, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2, BackCircleState.LOW, BatteryIconState.LOW, isButtonDisabled = true),
    DEVICE_CHARGING_LOW_UNPLUGGED(R.string.arm2_onboarding_battery_low, R.string.arm2_onboarding_plug_in_text, R.color.bp_level_high_normal, null, R.drawable.onboarding_dranevik_arm2, BackCircleState.LOW, BatteryIconState.LOW),
    DEVICE_CHARGING_NORMAL(R.string.arm2_onboarding_charging, R.string.arm2_onboarding_battery_level, R.color.chart_green, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2, BackCircleState.NORMAL, BatteryIconState.NORMAL),
    /**
     * Unlike empty and low, NORMAL and FULL keep an enabled Next button whether plugged or not.
     * The tint, circle and icon stay the same in both variants.
     */
    DEVICE_CHARGING_NORMAL_UNPLUGGED(R.string.arm2_onboarding_battery_ok, R.string.arm2_onboarding_battery_level, R.color.chart_green, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2, BackCircleState.NORMAL, BatteryIconState.NORMAL),
    /**
     * The full states show no battery-level subtitle, only the title.
     */
    DEVICE_CHARGING_FULL(R.string.arm2_onboarding_battery_full, null, R.color.chart_green, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2, BackCircleState.NORMAL, BatteryIconState.FULL),
    DEVICE_CHARGING_FULL_UNPLUGGED(R.string.arm2_onboarding_battery_full, null, R.color.chart_green, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2, BackCircleState.NORMAL, BatteryIconState.FULL),
    WEAR_DEVICE(R.string.arm2_onboarding_wear, R.string.arm2_onboarding_wear_text, null, R.string.arm2_onboarding_next, R.drawable.onboarding_dranevik_arm2),
    TAKE_FIRST_MEASUREMENT(R.string.arm2_onboarding_first_measurement, R.string.arm2_onboarding_first_measurement_text, null, R.string.bp_start_measurement, R.drawable.onboarding_dranevik_arm2),
    /**
     * FINISH has no resources at all and takes the defaults: no circle, no battery icon, button
     * enabled.
     */
    FINISH(null, null, null, null, null);

    /**
     * True only for the eight DEVICE_CHARGING_ entries, plugged and unplugged. A state added with
     * that prefix counts too, and renaming one removes it.
     */
    fun isChargingState(): Boolean = name.startsWith("DEVICE_CHARGING_")
}
