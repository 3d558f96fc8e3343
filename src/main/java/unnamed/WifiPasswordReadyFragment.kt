/*
 * Shows one onboarding step in the shared step layout, fills in its title and message, and moves
 * the wizard on when Next is tapped.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixtatia.android.R

/**
 * The scale set-up's step that asks to have the Wi-Fi network's name and password at hand.
 */
class WifiPasswordReadyFragment : OnboardingBaseFragment() {

    override fun getLayoutId(): Int = R.layout.qb_onboarding_step_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if an id is missing, so the shared layout must keep step_title,
        // step_message and btn_next.
        contentView.requireViewById<TextView>(R.id.step_title).setText(R.string.wifi_password_ready_title)
        contentView.requireViewById<TextView>(R.id.step_message).setText(R.string.wifi_password_ready_message)

        // When no router is set, tapping Next does nothing.
        contentView.requireViewById<View>(R.id.btn_next).setOnClickListener { router?.next() }
    }

    companion object {
        /**
         * The mode is kept in the fragment's arguments, so it survives the fragment being
         * recreated.
         */
        @JvmStatic
        fun newInstance(mode: Int): WifiPasswordReadyFragment = WifiPasswordReadyFragment().apply { arguments = Bundle().apply { putInt("com.ixtatia.android.arguments.MODE", mode) } }
    }
}
