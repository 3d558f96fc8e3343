/*
 * Shows the weight screen for one user. It reads a user id and a subscription flag from its
 * arguments, then reads the profile's height and weight units on the IO dispatcher. Once the view
 * is started, it puts a WeightTabsFragment built from those values into its container. An options
 * menu action opens ClaimMeasurementsListActivity with the same id and flag. Build it with
 * newInstance: without arguments, the first read of either property throws.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.dashboard.home.weight.claim.ClaimMeasurementsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeightFragment : PermissionAwareFragment(), NotAllowedDialogs {
    private val userId: Long by lazy {
        // Falls back to -1 when the key is missing.
        requireArguments().getLong("com.ixtatia.android.argument.USER_ID", -1)
    }
    private val isSubscribed: Boolean by lazy {
        // The key literal here must match the one in newInstance. A missing key reads as false.
        requireArguments().getBoolean("com.getqardi.android.arguments.IS_SUBSCRIBED")
    }

    companion object {

        fun newInstance(userId: Long, isSubscribed: Boolean): WeightFragment =
            WeightFragment().apply {
                arguments = bundleOf(
                    "com.ixtatia.android.argument.USER_ID" to userId,
                    "com.getqardi.android.arguments.IS_SUBSCRIBED" to isSubscribed
                )
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.weight_fragment, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.weight_measurements_history_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns true to mark the item as handled once the activity is started.
            R.id.action_claim_measurements -> true.also { openClaimMeasurements() }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        ActionBarUtils.getActionBar(requireActivity()).setTitle(R.string.weight_tile_title)
        loadWeightHistory()
    }

    private fun loadWeightHistory() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Profile units are read off the main thread; the lifecycle scope cancels this if the
            // view's owner is destroyed, and the result is only applied while the view is started.
            val profileUnits = withContext(Dispatchers.IO) {
                ProfileProvider.getProfileUnits(requireContext(), userId)
            }
            val heightUnit = profileUnits.heightUnit
            val weightUnit = profileUnits.weightUnit
            showHistoryFragment(weightUnit, heightUnit)
        }
    }

    private fun showHistoryFragment(weightUnit: Int, heightUnit: Int) {
        // replace removes any earlier child in the container, so loading again does not stack tabs
        // fragments.
        val fragment = WeightTabsFragment.newInstance(userId, weightUnit, heightUnit, isSubscribed)
        // commit schedules the transaction on the main thread rather than running it at once.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragments_container, fragment)
            .commit()
    }

    private fun openClaimMeasurements() {
        startActivity(ClaimMeasurementsListActivity.createIntent(requireContext(), userId, isSubscribed))
    }
}
