/*
 * Sets the action bar title, inflates a tabs-and-pager layout and fills the pager with two child
 * fragments. The tab titles follow the same positions as the pages. The view binding is held only
 * from onCreateView to onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.ixtatia.android.R
import com.ixtatia.android.mvp.friends_family.follow_me.view.FollowMeFragment
import com.ixtatia.android.mvp.friends_family.i_follow.view.IFollowFragment
import com.ixtatia.android.utils.ui.ActivityUtils

/**
 * The friends and family tab of the dashboard: the people the user follows and the people who
 * follow the user, one page each.
 */
class FriendAndFamilyFragment : Fragment() {

    private var binding: FriendsFamilyFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips the title when no action bar is returned.
        ActivityUtils.getActionBar(requireActivity())?.setTitle(R.string.tab_friends_and_family)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FriendsFamilyFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Position 0 gives IFollowFragment and every other position gives FollowMeFragment; the
        // tab text below uses the same split, so titles match pages.
        binding.pager.adapter = FragmentsPagerAdapter(this, object : PageFragmentFactory {
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> IFollowFragment.newInstance()
                else -> FollowMeFragment.newInstance()
            }
        })
        // Runs after the adapter is set, since TabLayoutMediator.attach throws when the pager has
        // no adapter.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.setText(if (position == 0) R.string.friends_family_i_follow else R.string.friends_family_follow_me)
        }.attach()
    }

    override fun onDestroyView() {
        // Cleared so the destroyed views are not held while the fragment itself lives on.
        binding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = FriendAndFamilyFragment()
    }
}
