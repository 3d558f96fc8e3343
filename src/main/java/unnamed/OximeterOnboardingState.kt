package unnamed

/**
 * The pulse oximeter item of the add-device list.
 */
object OximeterOnboardingState : OnboardingListItem()
