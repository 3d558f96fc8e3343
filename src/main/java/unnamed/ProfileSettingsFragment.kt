/*
 * The profile form injects a view-model factory and observes the profile and account the view
 * model loads. It fills the inputs from them, and on save copies the inputs back onto that same
 * Profile object, hands it to the view model and closes the activity. The birth date lives in
 * selectedDate, set from the stored profile in bindProfile or from the date picker, and read only
 * at save time. A menu entry opens the reports screen.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.ixtatia.android.R
import com.ixtatia.android.mvp.common.injection.components.feature.getProfileComponent
import com.ixtatia.android.ui.reports.ReportsActivity
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class ProfileSettingsFragment : PermissionAwareFragment() {

    /**
     * Filled by ProfileSettingsFragmentInjector; reading it earlier throws, and the lazy viewModel
     * reads it on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access and kept across configuration changes, so its one-time load is not
     * repeated when the view is rebuilt.
     */
    private val viewModel by viewModels<ProfileSettingsViewModel> { viewModelFactory }

    /**
     * Kept on the fragment rather than the view, so it outlives view recreation; null means no
     * birth date.
     */
    private var selectedDate: Calendar? = null
    /**
     * Null until onCreateView runs, so callbacks reach the views through binding?.
     */
    private var binding: FragmentProfileBinding? = null

    override fun onAttach(context: Context) {
        // Injected before super.onAttach so viewModelFactory is set before viewModel is first
        // read.
        activity?.getProfileComponent()?.inject(this)

        super.onAttach(context)
    }

    /**
     * Only called because setHasOptionsMenu(true) is set in onViewCreated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.profile_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return FragmentProfileBinding.inflate(inflater, container, false).apply {
            binding = this
            birthDateInput.setOnClickListener {
                showDatePicker(this)
            }
        }.run { root }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        with(viewModel) {
            // Observers bound to the view's lifecycle are removed with the view; a new view
            // receives the latest value again and is refilled.
            profile.observe(viewLifecycleOwner) { profile ->
                binding?.apply {
                    bindProfile(this, profile)
                }
            }

            user.observe(viewLifecycleOwner) { user ->
                binding?.apply {
                    bindUser(this, user)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item handled so it is not passed on.
        return if (item.itemId == R.id.profile_reports) {
                    openReports()
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
    }

    private fun bindProfile(binding: FragmentProfileBinding, profile: Profile) {
        binding.apply {
            firstNameInput.setText(profile.firstName)
            lastNameInput.setText(profile.lastName)
            phoneInput.setText(profile.phone)

            // With no stored birth date, selectedDate stays as it was and the field stays empty.
            profile.birthDate?.let {
                selectedDate = Calendar.getInstance().also { calendar ->
                    calendar.time = it
                    birthDateInput.setText(DateUtils.getCurrentDateFormat(root.context).format(Date(calendar.timeInMillis)))
                }
            }

            // Every gender value other than 0 shows as female, matching the 0/1 mapping in
            // saveProfile.
            hsvProfileGenderTypeSelector.check(
                    when (profile.gender) {
                        0 -> R.id.profile_male
                        else -> R.id.profile_female
                    })

            // Codes 0, 1 and 2 map to kilos, pounds and stones; any other value shows as stones.
            hsvProfileWeightTypeSelector.check(
                    when (profile.weightUnit) {
                        0 -> R.id.profile_kilos
                        1 -> R.id.profile_pounds
                        else -> R.id.profile_stones
                    })

            // toInt truncates, so a stored 172.8 shows as 172 and is saved back as 172f; null
            // leaves the field empty.
            heightInput.setText(profile.height?.toInt()?.toString())
            weightInput.setText(profile.weight?.toInt()?.toString())

            cityInput.setText(profile.city)
            addressInput.setText(profile.address)

            // Captures this profile instance, so saving writes onto the last bound profile.
            saveButton.setOnClickListener {
                saveProfile(profile)
            }

            header.apply {
                nameText.text = UserNameFormatter.format(profile)
            }
        }
    }

    private fun bindUser(binding: FragmentProfileBinding, user: UserEntity) {
        binding.apply {
            // The e-mail input comes from the account, not the profile, and is filled only once a
            // user has loaded.
            emailInput.setText(user.email)
        }
    }

    private fun openReports() {
        startActivity(ReportsActivity.createIntent(requireContext()))
    }

    private fun saveProfile(profile: Profile) =
        binding?.let {
            // Read before the profile is changed; the view model ignores a blank value or one
            // equal to the account's.
            val email = it.emailInput.text.toString()

            // Blank or non-numeric input is stored as 0.
            profile.weight = parseIntOrZero(it.weightInput.text.toString()).toFloat()
            // Decimals also fail to parse: "72.5" gives 0f, while " 72 " is trimmed and gives 72f.
            profile.height = parseIntOrZero(it.heightInput.text.toString()).toFloat()

            profile.firstName = it.firstNameInput.text.toString()
            profile.lastName = it.lastNameInput.text.toString()

            val phone = it.phoneInput.text.toString()
            // Compared before updatePhone, so the flag reflects the value loaded into the form.
            val phoneChanged = (phone != profile.phone)
            profile.updatePhone(phone)

            // Null when no date was loaded or picked, which clears the birth date.
            profile.birthDate = selectedDate?.time
            profile.gender =
                    when (it.hsvProfileGenderTypeSelector.checkedChipIds.firstOrNull()) {
                        // With no chip checked, firstOrNull gives null and the profile is saved as
                        // 0.
                        R.id.profile_female -> 1
                        else -> 0
                    }

            profile.weightUnit =
                    when (it.hsvProfileWeightTypeSelector.checkedChipIds.firstOrNull()) {
                        // No checked chip likewise saves 0, the kilos code.
                        R.id.profile_pounds -> 1
                        R.id.profile_stones -> 2
                        else -> 0
                    }

            profile.city = it.cityInput.text.toString()
            profile.address = it.addressInput.text.toString()

            // The Profile passed is the object the LiveData already held, edited in place.
            viewModel.updateProfile(profile, phoneChanged, email)

            // Closes the screen right after the update call, without waiting for any result.
            activity?.finish()
        }

    private fun showDatePicker(binding: FragmentProfileBinding) {
        val date = Calendar.getInstance()
        // The picker always opens on today's date, not on the stored birth date.
        val datePickerFragment = DatePickerFragment.newInstance(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        // Whatever day is picked, selectedDate becomes that day at 23:59:00.999 local time; the
        // label is written inside the same apply, after all fields are set.
        datePickerFragment.setDateSetListener { _, year, month, day ->
            // late time of day first, then the picked date
            selectedDate = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23);
                set(Calendar.MINUTE, 59);
                set(Calendar.SECOND, 0);
                set(Calendar.MILLISECOND, 999);
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, day)
                // Shows the picked date in the same format that bindProfile uses.
                binding.birthDateInput.setText(DateUtils.getCurrentDateFormat(binding.root.context).format(Date(timeInMillis)))
            }
        }
        // Shown on the parent's manager with no tag, so the listener set above is the only link
        // back to this fragment.
        datePickerFragment.show(parentFragmentManager, null)
    }

    /** Blank or non-numeric input gives 0. */
    private fun parseIntOrZero(text: String): Int = text.trim().toIntOrNull() ?: 0
}
