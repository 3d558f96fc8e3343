package unnamed

/**
 * Single list item that marks the empty onboarding state.
 */
object EmptyState : OnboardingListItem()
