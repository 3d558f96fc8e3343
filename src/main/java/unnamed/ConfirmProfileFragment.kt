/*
 * Shows an onboarding step whose Next button advances the router and whose message summarises the
 * user's profile. The profile comes from the parent fragment when it holds one; otherwise it is
 * loaded on the IO dispatcher and handed back to the parent, and describe turns it into the text.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The scale set-up's step that shows the profile the scale will measure for (name, height,
 * gender), which the scale reckons the body composition with; the host keeps it (BaseSettingsHolder).
 */
class ConfirmProfileFragment : OnboardingBaseFragment() {

    override fun getLayoutId(): Int = R.layout.qb_onboarding_step_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView.requireViewById<TextView>(R.id.step_title).setText(R.string.confirm_profile_title)
        contentView.requireViewById<View>(R.id.btn_next).setOnClickListener { router?.next() }
        // Null when the parent does not implement BaseSettingsHolder; the profile is then still
        // loaded but kept nowhere.
        val holder = parentFragment as? BaseSettingsHolder
        viewLifecycleOwner.lifecycleScope.launch {
            val profile = holder?.getBaseSettings() ?: withContext(Dispatchers.IO) {
                // A missing user id is passed as -1L.
                ProfileProvider.getProfile(requireContext(), MvpApplication.get(requireContext()).currentUserId ?: -1L)
            }?.also { holder?.setBaseSettings(it) }
            // With no profile the message is set to null, which leaves the step message empty.
            contentView.requireViewById<TextView>(R.id.step_message).text = profile?.let { describe(it) }
        }
    }

    private fun describe(profile: Profile): String {
        // Joins whichever name parts are present, e.g. first name "Ann" with no last name gives
        // "Ann"; if neither is set, the blank result falls back to name, or to an empty string.
        val name = listOfNotNull(profile.firstName, profile.lastName).joinToString(" ").ifBlank { profile.name.orEmpty() }
        // Gender 0 reads as male; every other value, null included, reads as female.
        val gender = getString(if (profile.gender == 0) R.string.profile_male else R.string.profile_female)
        // convertHeight gets the stored unit (0 when unset), then 0 and the height, and the result
        // is truncated, e.g. 172.9 becomes 172; a missing height leaves that part of the message
        // empty.
        val height = profile.height?.let { WeightUnits.convertHeight(profile.heightUnit ?: 0, 0, it).toInt() }
            ?.let { getString(R.string.profile_height_cm, it) }.orEmpty()
        return getString(R.string.confirm_profile_message, name, height, gender)
    }

    companion object {
        /**
         * The mode goes into the arguments under that key, so it survives the fragment being
         * recreated.
         */
        @JvmStatic
        fun newInstance(mode: Int): ConfirmProfileFragment =
            ConfirmProfileFragment().apply { arguments = bundleOf("com.ixtatia.android.arguments.MODE" to mode) }
    }
}
