package unnamed

/**
 * The base (Wi-Fi scale) item of the add-device list.
 */
object QbOnboardingState : OnboardingListItem()
