package unnamed

/**
 * The arm (blood pressure monitor) item of the add-device list.
 */
object ArmOnboardingState : OnboardingListItem()
