/*
 * Builds the page from the fragment_dashboard_weight binding. On first creation it places the
 * last-measurement fragment in its container. It also wires the history button to open the history
 * activity. Both use the user ID and subscription flag read from the arguments that newInstance
 * sets.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.ui.dashboard.weight.WeightMeasurementsHistoryActivity
import com.ixtatia.android.ui.fragment.WeightLastMeasurementFragment

/**
 * The Base scale's page of the home dashboard: it shows the last weight measurement
 * ([WeightLastMeasurementFragment]) and opens the weight history. Its host tells it
 * whether it is the page shown ([Callback]).
 */
class BaseDashboardFragment : Fragment() {

    /** The host of the page. */
    interface Callback {
        fun isBaseScreenSelected(): Boolean
    }

    /**
     * Read lazily from the arguments, so the fragment must be made by newInstance;
     * requireArguments throws otherwise.
     */
    private val userId by lazy { requireArguments().getLong(ARG_USER_ID) }
    private val isSubscribed by lazy { requireArguments().getBoolean(ARG_IS_SUBSCRIBED) }
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views while it
     * has none.
     */
    private var binding: FragmentDashboardWeightBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentDashboardWeightBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the child itself; replacing it
        // again would discard its state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.last_measurement_container, WeightLastMeasurementFragment.newInstance(userId, isSubscribed))
                .commit()
        }
        binding?.weightHistoryButton?.setOnClickListener {
            startActivity(WeightMeasurementsHistoryActivity.createIntent(it.context, userId, isSubscribed))
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val ARG_IS_SUBSCRIBED = "com.ixtatia.android.arguments.IS_SUBSCRIBED"

        fun newInstance(userId: Long, isSubscribed: Boolean) = BaseDashboardFragment().apply {
            arguments = bundleOf(ARG_USER_ID to userId, ARG_IS_SUBSCRIBED to isSubscribed)
        }
    }
}
