/*
 * Onboarding step that, once its view exists, stops any scan and disconnects the base manager,
 * then reads the current user's profile off the main thread and shows its name. The Done button
 * hands control back through onboardingListener.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.utils.analytics.DranevikBaseDeviceAnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnboardingChangeNameFragment : OnboardingBaseFragment() {

    private val manager by lazy {
        DranevikBaseManager(requireContext())
    }

    /**
     * Falls back to -1 when no user is current, and the profile lookup then runs with that id.
     */
    private val userId by lazy {
        with(MvpApplication.get(requireActivity())) {
            currentUserId ?: -1L
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.qb_onboarding_how_to_change_name_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the screen is tracked once per fragment instance rather than on
        // each view recreation.
        DranevikBaseDeviceAnalyticsTracker.trackChangeNameScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(manager) {
            stopScan()
            disconnect()
        }
        initViews()

        // The profile read runs on Dispatchers.IO, and showName then runs back on the main thread
        // that lifecycleScope launches on.
        lifecycleScope.launch {
            showName(
                view,
                withContext(Dispatchers.IO) {
                    ProfileProvider.getProfile(requireContext(), userId).name
                }
            )
        }

        view.requireViewById<View>(R.id.base_onboarding_done)
            .setOnClickListener(this::onDoneClicked)
    }

    /** The name shows once the profile is read. */
    private fun initViews() {
        rootView.requireViewById<TextView>(R.id.name_view).text = ""
    }

    private fun onDoneClicked(v: View) {
        onboardingListener.onOnboardingDone()
    }

    private fun showName(view: View, name: String?) {
        view.requireViewById<TextView>(R.id.name_view).text = name
    }

    companion object {
        @JvmStatic
        fun newInstance(): OnboardingChangeNameFragment {
            return OnboardingChangeNameFragment()
        }
    }
}
