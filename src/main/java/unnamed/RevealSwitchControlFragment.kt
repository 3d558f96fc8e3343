/*
 * One onboarding step built on the shared step layout. Once the view exists, it fills in this
 * step's title, message and picture, and its next button asks the router to advance.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixtatia.android.R

/**
 * The base 2's set-up step that shows where its switch is (under the battery cover).
 */
class RevealSwitchControlFragment : OnboardingBaseFragment() {

    override fun getLayoutId(): Int = R.layout.qb_onboarding_step_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws instead of returning null, so contentView must hold all four of
        // these ids.
        contentView.requireViewById<TextView>(R.id.step_title).setText(R.string.reveal_switch_title)
        contentView.requireViewById<TextView>(R.id.step_message).setText(R.string.reveal_switch_message)
        contentView.requireViewById<ImageView>(R.id.step_image).setImageResource(R.drawable.qb_2_wt_top_3000)
        // router is nullable, and when it is null the tap does nothing.
        contentView.requireViewById<View>(R.id.btn_next).setOnClickListener { router?.next() }
    }

    companion object {
        /**
         * args may be null, and the fragment then has no arguments.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): RevealSwitchControlFragment = RevealSwitchControlFragment().apply { arguments = args }
    }
}
