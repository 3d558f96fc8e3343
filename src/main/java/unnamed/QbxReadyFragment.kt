package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.qbx.QBXMeasurementBroadcastHandler

/**
 * The base X's last set-up step: the scale is ready. Its view model connects to the scale for
 * measuring, and a reading the scale sends meanwhile (QBXService's measurement broadcast) is stored
 * for the user; Done ends the set-up.
 */
class QbxReadyFragment : OnboardingBaseFragment() {

    private val userId by lazy { MvpApplication.get(requireContext()).currentUserId ?: -1L }

    private val viewModel by viewModels<QBXOnboardingReadyViewModel> {
        QBXOnboardingReadyViewModel.Factory(requireActivity().application, userId)
    }

    override fun getLayoutId(): Int = R.layout.qb_onboarding_device_ready_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val handler = QBXMeasurementBroadcastHandler(requireContext())
        lifecycle.addObserver(handler)
        handler.liveData.observe(this) { event ->
            (event as? ScaleEvent.Measurement)?.let { viewModel.handleWeightMeasurement(it) }
        }
        // Created now, so the scale is connected for measuring while the screen shows.
        viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView.requireViewById<TextView>(R.id.base_onboarding_title).setText(R.string.qbx_ready_title)
        contentView.requireViewById<TextView>(R.id.base_onboarding_message).setText(R.string.qbx_ready_message)
        contentView.requireViewById<ImageView>(R.id.happyQBImg).setImageResource(R.drawable.qb_scale_smiley)
        contentView.requireViewById<View>(R.id.base_onboarding_done).setOnClickListener { onboardingListener.onOnboardingDone() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): QbxReadyFragment = QbxReadyFragment()
    }
}
