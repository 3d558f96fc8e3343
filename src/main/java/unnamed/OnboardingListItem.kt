package unnamed

/**
 * A device of the add-device list (arm, base, thermometer, oximeter), as the list hands it to the
 * screen that starts the device's own setup.
 */
sealed class OnboardingListItem
