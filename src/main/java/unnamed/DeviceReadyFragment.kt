/*
 * Shows the onboarding screen confirming the device is ready, logs an analytics event when the
 * screen is created, and hands the done tap to the onboarding listener. newInstance stores the
 * show-message flag in the arguments, and onViewCreated reads it to decide whether the message is
 * visible.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ixtatia.android.R
import com.ixtatia.android.utils.analytics.DranevikBaseDeviceAnalyticsTracker

class DeviceReadyFragment : OnboardingBaseFragment() {

    override fun getLayoutId(): Int = R.layout.qb_onboarding_device_ready_fragment

    private var messageView: TextView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DranevikBaseDeviceAnalyticsTracker.trackDeviceReadyScreen(requireContext())
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageView = contentView.findViewById(R.id.base_onboarding_message)

        // requireArguments throws if the fragment has no arguments, as happens when it is created
        // without newInstance. A missing flag reads as false, which hides the message.
        val args = requireArguments()
        if (!args.getBoolean(SHOW_MESSAGE)) {
            // INVISIBLE keeps the message's space in the layout, so the other views do not shift.
            messageView?.visibility = View.INVISIBLE
        }

        contentView.requireViewById<TextView>(R.id.base_onboarding_title).setText(R.string.device_ready_message)
        contentView.requireViewById<ImageView>(R.id.happyQBImg).setImageResource(R.drawable.qb_scale_smiley)
        contentView.requireViewById<Button>(R.id.base_onboarding_done).setOnClickListener { onDoneClicked(it) }
    }
    
    private fun onDoneClicked(view: View)=
            onboardingListener.onOnboardingDone()

    companion object {
        const val SHOW_MESSAGE = "com.ixtatia.android.argument.SHOW_MESSAGE"

        @JvmStatic
        fun newInstance(showMessage: Boolean): DeviceReadyFragment {
            return DeviceReadyFragment().apply {
                arguments = bundleOf(SHOW_MESSAGE to showMessage)
            }
        }
    }
}
