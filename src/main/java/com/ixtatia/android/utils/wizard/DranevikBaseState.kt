/*
 * Names the Wi-Fi base setup steps, from preparing the base and choosing Wi-Fi through configuring
 * to ready, plus a Bluetooth-off step.
 */
package com.ixtatia.android.utils.wizard

/** The steps of setting up a Wi-Fi base, as OnboardingWizard goes through them. */
enum class DranevikBaseState {
    GET_READY,
    GET_WIFI_PWD_READY,
    CONFIRM_PROFILE,
    CHOOSE_MODE,
    QB2ONLY_REVEAL_SWITCH_CONTROL,
    QB2_PLACE_IT_ON_FLOOR,
    QBX_TURN_ON,
    PREPARE,
    STEP_OFF,
    SELECT_WIFI,
    ADD_NETWORK,
    CONFIGURING,
    HOW_TO_CHANGE_NAME,
    READY,
    BLUETOOTH_OFF,
}
