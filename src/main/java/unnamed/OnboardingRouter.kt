/*
 * Declares one callback, next, with no arguments and no result, so a step can only signal that it
 * finished and the host decides what follows.
 */
package unnamed

/** The host of onboarding steps that moves on to the next step when a step is done. */
interface OnboardingRouter {
    fun next()
}
