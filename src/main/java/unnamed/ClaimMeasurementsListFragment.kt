/*
 * Lists the claimable measurements that a loader emits and turns row taps into database updates
 * run on an IO thread; submitList is called only from the loader's observer, so taps and refreshes
 * reach the screen only through what the loader emits next.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.provider.ClaimMeasurementDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The weights the user's shared scales took for guests and other members: the user claims one as
 * theirs (it is sent to the cloud under their e-mail) or removes their own. Pulling the list down
 * fetches the claims again. Weights are shown in the user's preferred unit.
 */
class ClaimMeasurementsListFragment : Fragment(), WeightMeasurementAdapter.WeightItemListener {

    /**
     * The arguments come from newInstance, and requireArguments throws if the fragment was made
     * without them.
     */
    private val userId by lazy { requireArguments().getLong(ARG_USER_ID) }
    private val preferredUnit by lazy { requireArguments().getInt(ARG_PREFERRED_UNIT, 0) }
    /**
     * May be null, and onPositionClick then does nothing.
     */
    private val userName by lazy { UserUtils.getUserName(requireContext(), userId) }
    /**
     * Set only between onCreateView and onDestroyView, so no views are held after the view is
     * gone.
     */
    private var binding: MeasurementsListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MeasurementsListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The fragment is the adapter's listener, so row taps arrive at onPositionClick and
        // onDateClick.
        val adapter = WeightMeasurementAdapter(preferredUnit, userName, this, MeasurementRecordDiffCallback())
        binding.measurementsList.layoutManager = LinearLayoutManager(requireContext())
        binding.measurementsList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            ClaimMeasurementDao.syncClaimMeasurements(requireContext(), userId)
            // The spinner is turned off as soon as the sync call returns.
            binding.refreshLayout.isRefreshing = false
        }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed; a null
        // list is shown as an empty one.
        ClaimMeasurementsLoader(lifecycleScope, requireContext().applicationContext, userId)
            .observe(viewLifecycleOwner) { claims -> adapter.submitList(ClaimMeasurementMapper().mapClaims(claims.orEmpty())) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Claims the measurement with this id for the user's e-mail. */
    override fun onPositionClick(position: Int) {
        val context = requireContext().applicationContext
        // Without a user name there is no e-mail to claim under.
        val email = userName ?: return
        // Runs in the fragment's lifecycleScope, so the update is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            ClaimMeasurementDao.updateClaimMeasurement(context, userId, position, email)
        }
    }

    /** Removes the measurement taken at this time. */
    override fun onDateClick(date: Long) {
        val context = requireContext().applicationContext
        // Launched on the main thread, with only the update itself switched to IO.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { ClaimMeasurementDao.updateSyncStatusByTime(context, userId, date) }
        }
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val ARG_WEIGHT = "com.ixtatia.android.arguments.WEIGHT"
        private const val ARG_PREFERRED_UNIT = "com.ixtatia.android.arguments.PREFERRED_UNIT"
        private const val ARG_IS_SUBSCRIBED = "com.ixtatia.android.arguments.IS_SUBSCRIBED"

        /**
         * A null unit is stored as 0, the same default the unit is read back with; weight and
         * subscription go into the arguments too.
         */
        fun newInstance(userId: Long, weight: Float, preferredUnit: Int?, isSubscribed: Boolean) =
            ClaimMeasurementsListFragment().apply {
                arguments = bundleOf(
                    ARG_USER_ID to userId,
                    ARG_WEIGHT to weight,
                    ARG_PREFERRED_UNIT to (preferredUnit ?: 0),
                    ARG_IS_SUBSCRIBED to isSubscribed,
                )
            }
    }
}
