/*
 * A step screen with one switch. Its initial state comes from a parent
 * DranevikBaseOnboardingView's getWeightHidden, or is true otherwise. On Next, the switch state
 * goes to a Listener parent, or as an onActivityResult to the target fragment set by newInstance.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.ixtatia.android.R

/**
 * The pregnancy mode's step of the scale's set-up: whether the base keeps the weight off its
 * display. Its answer goes to the set-up's host (a Listener parent), or else to the fragment that
 * asked for it, as a result carrying HIDE_WEIGHT.
 */
class PregnancyModeFragment : OnboardingBaseFragment() {

    interface Listener {
        fun setWeightHidden(weightHidden: Boolean?)

        fun onNextRequested()
    }

    override fun getLayoutId(): Int = R.layout.qb_pregnancy_mode_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hideWeight = contentView.requireViewById<SwitchCompat>(R.id.hide_weight_switch)
        // A missing parent of that type or a null answer both leave the switch on.
        hideWeight.isChecked = (parentFragment as? DranevikBaseOnboardingView)?.getWeightHidden() ?: true
        contentView.requireViewById<View>(R.id.btn_next).setOnClickListener {
            // The parent is looked up at click time, not when the view is created.
            val listener = parentFragment as? Listener
            if (listener != null) {
                listener.setWeightHidden(hideWeight.isChecked)
                listener.onNextRequested()
            } else {
                // With no target fragment, the click does nothing; the receiver reads the extra
                // under EXTRA_HIDE_WEIGHT.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK,
                    Intent().putExtra(EXTRA_HIDE_WEIGHT, hideWeight.isChecked))
            }
        }
    }

    companion object {
        const val EXTRA_HIDE_WEIGHT = "com.ixtatia.android.extra.HIDE_WEIGHT"

        /** The set-up's host is reached as the parent; any other fragment gets the answer as a result. */
        @JvmStatic
        fun newInstance(requestCode: Int, listenerFragment: Fragment): PregnancyModeFragment =
            PregnancyModeFragment().apply {
                // A Listener gets no target, so if it is not also the parent, Next reaches nobody.
                if (listenerFragment !is Listener) setTargetFragment(listenerFragment, requestCode)
            }
    }
}
