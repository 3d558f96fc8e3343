package unnamed

/**
 * Singleton list item with no data of its own, so every use is the same instance.
 */
object LoadedState : OnboardingListItem()
