package unnamed

/**
 * The thermometer item of the add-device list.
 */
object ThermometerOnboardingState : OnboardingListItem()
