/*
 * Fills the shared ready layout with the base X title, message and picture, and forwards Done to
 * the onboarding listener. The view model belongs to the activity and is created here with the
 * current user's id.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication

/**
 * The base X's last set-up step: the scale is ready. Its view model, the set-up's
 * (QBOnboardingActivity, which hands it each reading the scale sends from its set-up connection on),
 * keeps the scale connected for measuring; Done ends the set-up.
 */
class QbxReadyFragment : OnboardingBaseFragment() {

    /**
     * Falls back to -1L when there is no current user; it is read once, on first use.
     */
    private val userId by lazy { MvpApplication.get(requireContext()).currentUserId ?: -1L }

    /**
     * The factory runs only when the activity has no such view model yet, so userId is read at
     * most once per activity.
     */
    private val viewModel by activityViewModels<QBXOnboardingReadyViewModel> {
        QBXOnboardingReadyViewModel.Factory(requireActivity().application, userId)
    }

    override fun getLayoutId(): Int = R.layout.qb_onboarding_device_ready_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created now, so the scale is connected for measuring while the screen shows.
        viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws when an id is missing from the layout instead of returning null.
        contentView.requireViewById<TextView>(R.id.base_onboarding_title).setText(R.string.qbx_ready_title)
        contentView.requireViewById<TextView>(R.id.base_onboarding_message).setText(R.string.qbx_ready_message)
        contentView.requireViewById<ImageView>(R.id.happyQBImg).setImageResource(R.drawable.qb_scale_smiley)
        // The fragment itself does nothing on Done; ending the set-up is left to the listener.
        contentView.requireViewById<View>(R.id.base_onboarding_done).setOnClickListener { onboardingListener.onOnboardingDone() }
    }

    companion object {
        /**
         * Lets Java callers write QbxReadyFragment.newInstance().
         */
        @JvmStatic
        fun newInstance(): QbxReadyFragment = QbxReadyFragment()
    }
}
