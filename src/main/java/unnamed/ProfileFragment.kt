/*
 * Fills the profile tab's header with the signed-in user's display name and account e-mail, and
 * hosts the settings screen as a child fragment. The header reloads in every onStart, reading the
 * profile and account off the main thread, so changes saved in the profile form appear on return.
 * Tapping either header text opens that form for the current user.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.fragment.SettingsFragment
import com.ixtatia.android.ui.profile.ProfileSettingsActivity
import com.ixtatia.android.utils.ui.ActivityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The profile tab of the dashboard: who is signed in (a tap opens the profile form), with the
 * app's settings below.
 */
class ProfileFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views between
     * those calls.
     */
    private var binding: ProfileFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ProfileFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.getActionBar(requireActivity())?.setTitle(R.string.tab_profile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Who is signed in opens the profile form.
        binding?.nameText?.setOnClickListener { openProfileSettings() }
        binding?.emailText?.setOnClickListener { openProfileSettings() }
        // On recreation the child fragment manager restores the existing settings fragment, so
        // adding it again would replace it and lose its state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment.newInstance())
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext().applicationContext
        val userId = MvpApplication.get(context).currentUserId ?: return
        // Tied to the view's lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val (name, email) = withContext(Dispatchers.IO) {
                // An empty formatted name becomes null so the header falls back to the e-mail; a
                // profile whose name formats to an empty string shows the e-mail in both texts.
                ProfileProvider.getProfile(context, userId)?.let(UserNameFormatter::format)?.ifEmpty { null } to SessionHelper.findUser(context, userId)?.email
            }
            binding?.apply {
                nameText.text = name ?: email
                emailText.text = email
            }
        }
    }

    private fun openProfileSettings() {
        val userId = MvpApplication.get(requireContext()).currentUserId ?: return
        startActivity(ProfileSettingsActivity.createIntent(userId, requireContext()))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
