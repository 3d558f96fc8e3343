/*
 * This is a single-method callback, so Kotlin callers can pass a lambda.
 */
package unnamed

/** Told by OnboardingWizard when the set-up has gone through its last step. */
fun interface WizardListener {
    fun onWizardFinished()
}
