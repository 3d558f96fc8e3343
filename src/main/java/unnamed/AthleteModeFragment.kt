/*
 * Shows the athlete mode onboarding step: a title built from two string parts, with the second
 * part colored green, and a next button that reports back to whoever hosts the fragment.
 * newInstance picks the reporting route when the fragment is created, and dispatchNext follows
 * that route on click. If the parent is an onboarding fragment that implements Listener, it is
 * told directly. Otherwise the target fragment receives an OK result with an empty Intent.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixtatia.android.R

class AthleteModeFragment : OnboardingBaseFragment() {

    /**
     * Implemented by the hosting onboarding fragment so it is told when the next button is
     * pressed.
     */
    internal interface Listener {
        fun onNextRequested()
    }

    companion object {
        /**
         * A DranevikBaseOnboardingFragment listener (the onboarding flow) gets no target fragment; dispatchNext reaches it
         * through parentFragment when it hosts this fragment.
         */
        fun newInstance(requestCode: Int, listenerFragment: Fragment): AthleteModeFragment {
            val fragment = AthleteModeFragment()

            if (listenerFragment is DranevikBaseOnboardingFragment) {
                // the parent onboarding fragment is reached through parentFragment instead
            } else {
                fragment.setTargetFragment(listenerFragment, requestCode)
            }

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentView.requireViewById<TextView>(R.id.athlete_mode_title).text = buildTitle()
        contentView.requireViewById<View>(R.id.btn_next).setOnClickListener { onButtonClicked(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qbx_onboarding_athlete_mode
    }

    private fun buildTitle() : SpannedString {
        return with(SpannableStringBuilder()) {
            append(getString(R.string.athlete_mode_title_part1))
            append(" ")

            val athleteModeLabelColor = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green))
            // startIndex is read after the space is appended, so the color covers only the second
            // part of the title.
            val startIndex = this.length
            append(getString(R.string.athlete_mode_title_part2))
            // SPAN_INCLUSIVE_EXCLUSIVE gives the color to text inserted at the start of the range
            // but not to text appended at its end.
            this.setSpan(athleteModeLabelColor, startIndex, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // Returns an immutable copy of the built text.
            SpannedString(this)
        }
    }

    private fun onButtonClicked(view: View) {
        dispatchNext()
    }

    private fun dispatchNext() {
        val parentFragment = parentFragment
        when {
            // A parent of this type that does not implement Listener gets no call, and the target
            // fragment is not tried either.
            parentFragment is DranevikBaseOnboardingFragment -> {
                when (parentFragment) {
                    is Listener -> parentFragment.onNextRequested()
                }
            }
            else -> targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
        }
    }
}
