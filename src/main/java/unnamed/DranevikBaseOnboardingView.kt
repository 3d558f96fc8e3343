/*
 * Lets the steps show a next step or a mode's step and end the flow. It also stores or reads back
 * the chosen mode and the weight-hidden setting, both of which are nullable.
 */
package unnamed

import com.ixtatia.android.baseble.DranevikBaseDevice

/** The host of the scale's set-up steps, as the presenter and the steps see it. */
interface DranevikBaseOnboardingView {
    fun showFragment(fragment: OnboardingBaseFragment)

    /** The extra step of a mode that has one (pregnancy, athlete). */
    fun showModeFragment(baseMode: DranevikBaseDevice.BaseMode)

    fun finishWithResult()

    fun propagateWeightHidden(weightHidden: Boolean)

    fun setBaseMode(baseMode: DranevikBaseDevice.BaseMode?)

    fun getBaseMode(): DranevikBaseDevice.BaseMode?

    fun setWeightHidden(weightHidden: Boolean?)

    fun getWeightHidden(): Boolean?
}
