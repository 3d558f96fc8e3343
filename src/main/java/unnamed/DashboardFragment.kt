/*
 * Hosts a bottom navigation bar and swaps a child fragment into one container for the selected
 * tab. newInstance packs the user id and the subscription and onboarding flags into arguments,
 * which are read lazily. The subscription flag picks the premium or standard menu. onViewCreated
 * inflates that menu, restores the application-wide current tab when the menu contains it, and
 * navigates once on first creation. Later taps go through navigateTo and showFragment. The binding
 * is held only between onCreateView and onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.dashboard.home.HomeFragment
import com.ixtatia.android.ui.schedule.ScheduleListFragment
import com.ixtatia.android.ui.timeline.TimelineFragment

class DashboardFragment : PermissionAwareFragment() {

  private var binding: FragmentDashboardBinding? = null
  /**
   * Read from arguments on first use, so arguments must already be set, as newInstance does. A
   * missing key reads as 0.
   */
  private val userId: Long by lazy { requireArguments().getLong("com.ixtatia.android.arguments.USER_ID") }
  private val isSubscribed by lazy { requireArguments().getBoolean("com.ixtatia.android.arguments.IS_SUBSCRIBED") }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val fragmentBinding = FragmentDashboardBinding.inflate(inflater, container, false)
    binding = fragmentBinding
    return fragmentBinding.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Setup is skipped when no view binding is held.
    val binding = this.binding ?: return
    binding.bottomNavigation.inflateMenu(
      if (isSubscribed) {
        R.menu.dashboard_bottom_navigation_premium
      } else {
        R.menu.dashboard_bottom_navigation
      }
    )

    // The tab that the main screen was asked for, where this menu has it; otherwise the first.
    val currentTabId = MvpApplication.get(requireContext()).currentTabId
    if (binding.bottomNavigation.menu.findItem(currentTabId) != null) {
      binding.bottomNavigation.selectedItemId = currentTabId
    }
    binding.bottomNavigation.setOnItemSelectedListener { item ->
      var changed = false
      // Tapping the tab that is already selected returns false and does not rebuild its fragment.
      if (binding.bottomNavigation.selectedItemId != item.itemId) {
        navigateTo(item.itemId)
        changed = true
      }
      changed
    }
    // After recreation the child fragment manager restores the shown fragment, and navigating
    // again would replace it with a fresh instance.
    if (savedInstanceState == null) {
      navigateTo(binding.bottomNavigation.selectedItemId)
    }
  }

  private fun showFragment(fragment: Fragment?, tag: String?) {
    if (fragment == null) return
    childFragmentManager
      .beginTransaction()
      .replace(R.id.home_fragments_container, fragment, tag)
      .commit()
  }

  private fun navigateTo(id: Int) {
    // Any id not listed falls back to the schedule list.
    val fragment: Fragment = when (id) {
      R.id.action_home, R.id.action_home_premium -> {
        val afterOnboarding = requireArguments().getBoolean("com.ixtatia.android.arguments.AFTER_QARDIOBASE_ONBOARDING", false)
        HomeFragment.newInstance(userId, isSubscribed, afterOnboarding)
      }

      R.id.action_schedule -> ScheduleListFragment.newInstance(userId)
      R.id.action_reminders -> ReminderListFragment.newInstance(userId)
      R.id.action_timeline, R.id.action_timeline_premium -> {
        val isSubscribed = isSubscribed
        TimelineFragment.newInstance(userId, isSubscribed)
      }

      R.id.action_friend_and_family, R.id.action_friend_and_family_premium -> {
        FriendAndFamilyFragment.newInstance()
      }

      R.id.action_profile -> ProfileFragment()
      else -> ScheduleListFragment.newInstance(userId)
    }
    showFragment(fragment, null)
  }

  companion object {

    fun newInstance(afterOnboarding: Boolean, isSubscribedUser: Boolean, userId: Long) =
      DashboardFragment().apply {
        arguments = bundleOf(
          "com.ixtatia.android.arguments.AFTER_QARDIOBASE_ONBOARDING" to afterOnboarding,
          "com.ixtatia.android.arguments.IS_SUBSCRIBED" to isSubscribedUser,
          "com.ixtatia.android.arguments.USER_ID" to userId
        )
      }
  }
}
