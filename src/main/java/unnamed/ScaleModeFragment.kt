/*
 * A mode-picking onboarding step built on ChooseModeFragment. onCreate sets the mode type before
 * the base class runs, and onViewCreated registers this fragment as the adapter's listener and
 * restores the host's current mode. Each pick goes to the host at once, and confirming reports the
 * mode to the parent fragment.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.ixtatia.android.baseble.DranevikBaseDevice.BaseMode

/**
 * The mode step of the scale's set-up (OnboardingWizard's CHOOSE_MODE): the base's modes, weight
 * only chosen at first. The mode is given to the host at once; pregnancy and athlete show their
 * own step first (the host's showModeFragment), which comes back through goToNext.
 */
class ScaleModeFragment : ChooseModeFragment(), ChooseModeFragment.ModeAdapter.ModeSelectionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The list depends on the base (3: the base X's modes), so it is set before the view.
        setModeType(requireArguments().getInt(ARG_MODE_TYPE))
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setListener(this)
        // The selection starts from what the host already holds, so coming back to this step shows
        // the earlier pick; it is null when there is no listener.
        selectedMode = listener?.getBaseMode()
    }

    override fun onModeSelected(baseMode: BaseMode) {
        selectedMode = baseMode
        listener?.setBaseMode(baseMode)
        // Other modes only update the host, while these two also open their own step.
        if (baseMode == BaseMode.MODE_PREGNANCY || baseMode == BaseMode.MODE_ATHLETE) {
            listener?.showModeFragment(baseMode)
        }
    }

    override fun onModeChosen() {
        // goToNext reaches the parent only when the parent implements OnboardingStep.Listener;
        // otherwise the confirmation is dropped.
        goToNext()
    }

    /** The mode is chosen: on to the next step. */
    fun goToNext() {
        (parentFragment as? OnboardingStep.Listener)?.onModeConfigured(selectedMode, null)
    }

    /** The pregnancy step's choice: the base keeps the weight off its display. */
    fun setWeightHidden(weightHidden: Boolean) {
        listener?.setWeightHidden(weightHidden)
    }

    companion object {
        private const val ARG_MODE_TYPE = "com.ixtatia.android.arguments.MODE_TYPE"

        @JvmStatic
        fun newInstance(modeType: Int): ScaleModeFragment =
            ScaleModeFragment().apply { arguments = bundleOf(ARG_MODE_TYPE to modeType) }
    }
}
