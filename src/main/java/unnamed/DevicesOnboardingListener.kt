/*
 * A single callback with no arguments, so it names no device and carries no result.
 */
package unnamed

/** The host of the device list, told when a device's onboarding has finished. */
interface DevicesOnboardingListener {
    fun onOnboardingFinished()
}
