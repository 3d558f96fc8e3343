/*
 * Shows a screen where a user reviews an invitation to share data and fills in a profile form
 * before accepting it. Each edit in the form goes to AuthorizeInvitationViewModel through a
 * setter. Two flows come back from the view model, one of UI effects and one of form validation
 * results, and both are collected while the view is started. The shared textWatcherEnabled flag
 * stops the listeners from sending values back to the view model while the form is being filled in
 * from a profile. Accepting the invitation shows a progress dialog, and the dialog is closed when
 * the view model reports either success or an error.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerBaseActivityComponent
import com.ixtatia.android.ui.widget.HeightPickerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AuthorizeInvitationFragment : PermissionAwareFragment() {

    /**
     * Read lazily from the arguments that newInstance set, and null if that argument is missing,
     * so onViewCreated then stops before wiring up the form.
     */
    private val invitationArg by lazy {
        requireArguments().getParcelable<SimpleDoctorInvitation>(ARG_INVITATION)
    }

    /**
     * Bundle.getLong returns 0 when the key is absent.
     */
    private val userIdArg by lazy { requireArguments().getLong(ARG_USER_ID) }

    /**
     * Built on first use and used only by the view model factory below, for the Retrofit instance
     * and the API handler.
     */
    private val component by lazy {
        DaggerBaseActivityComponent.builder()
            .applicationModule(ApplicationModule(MvpApplication.from(requireContext())))
            .build()
    }

    /**
     * The factory is used only when the view model is first created for this fragment, and it
     * passes the user id argument as invitationId.
     */
    private val viewModel: AuthorizeInvitationViewModel by viewModels {
        AuthorizeInvitationViewModel.ViewModelFactory(
            application = requireActivity().application,
            invitationCode = invitationArg?.invitationCode ?: "",
            invitationId = userIdArg,
            retrofit = component.provideRetrofit(),
            apiCallHandler = component.provideApiHandler()
        )
    }

    /**
     * Holds the host context when it implements InvitationCallback and null otherwise, in which
     * case acceptance is never reported.
     */
    private var callback: InvitationCallback? = null

    private var dialog: ProgressDialogFragment? = null

    /**
     * Kept only between onCreateView and onDestroyView, so the fragment does not hold views after
     * they are destroyed.
     */
    private var binding: FragmentAuthorizeInvitationBinding? = null

    /**
     * True by default and false only inside updateFormWithoutCallbacks. Every listener checks it
     * before it calls a view model setter.
     */
    private var textWatcherEnabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? InvitationCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAuthorizeInvitationBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cleared so the fragment no longer refers to the host once it is detached.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either the binding or the invitation is missing, no listeners or collectors are set
        // up and the form does nothing.
        val binding = this.binding ?: return
        val invitation = this.invitationArg ?: return

        binding.tvInvitationMessage.text = buildInvitationMessage(invitation)

        // Because the field cannot take focus, no keyboard opens. A tap asks the view model for a
        // picker, which comes back as a ShowDobPicker effect.
        binding.invitationBirthDateInput.isFocusable = false
        binding.invitationBirthDateInput.isClickable = true
        binding.invitationBirthDateInput.setOnClickListener {
            onBirthDateClick()
        }

        binding.invitationFirstNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Each change sends the trimmed text, so " Ann " reaches the view model as "Ann" while
            // the field still shows the spaces.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (textWatcherEnabled) {
                    viewModel.setFirstName(s?.trim())
                }
            }
        })

        binding.invitationLastNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (textWatcherEnabled) {
                    viewModel.setLastName(s?.trim())
                }
            }
        })

        binding.invitationPhoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (textWatcherEnabled) {
                    viewModel.setPhoneNumber(s?.trim())
                }
            }
        })

        // Height changes are muted in the same way as the text fields, so setHeight in
        // bindInvitation is not sent back to the view model.
        binding.heightPicker.heightPickerCallback =
            object : HeightPickerView.HeightPickerCallback {
                override fun onHeightChanged(height: Float?, heightUnit: Int) {
                    if (textWatcherEnabled) {
                        viewModel.setHeight(height, heightUnit)
                    }
                }
            }

        val sexAdapter = DropDownAdapter(
            requireContext(),
            R.layout.dropdown_item_layout,
            requireContext().resources.getStringArray(R.array.sex_array).toList()
        )
        binding.sexInput.setAdapter(sexAdapter)
        binding.sexInput.onItemClickListener = onSexItemClickListener
        binding.confirmButton.setOnClickListener { onConfirmClick() }

        // Collection pauses when the view goes below STARTED and stops when the view is destroyed.
        // Each flow gets its own child coroutine so neither blocks the other.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                viewModel.getUiState().collect {
                    render(binding, it)
                }
            }
            launch {
                viewModel.getFormState().collect {
                    showValidationErrors(binding, it)
                }
            }
        }
    }

    private fun render(
        binding: FragmentAuthorizeInvitationBinding,
        state: UiEffect
    ) {
        when (state) {
            // An emitted NoEffect (the invitation is accepted) closes any progress dialog and tells
            // the host through the callback.
            UiEffect.NoEffect -> onAuthorizationAccepted()
            is UiEffect.InvitationAcceptError -> showErrorDialog()
            is UiEffect.DateOfBirth -> setDateOfBirthText(binding, state)
            is UiEffect.ShowDobPicker -> showDatePicker(state)
            is UiEffect.UserProfile -> updateFormWithoutCallbacks(binding, state)
        }
    }

    private fun showDatePicker(state: UiEffect.ShowDobPicker) {
        val calendar = state.calendar
        // Calendar months and DatePicker months both count from zero, so the month goes through
        // unchanged and setBirthDate receives 0 for January.
        DatePickerDialog(
            requireContext(),
            R.style.onboarding_datepicker,
            { _, year, month, day ->
                viewModel.setBirthDate(year, month, day)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // No date after the time the view model supplied can be picked, so birth dates in the
            // future are excluded.
            datePicker.maxDate = state.currentTime
        }.show()
    }

    /**
     * Defined once as fields so the same listener is attached each time the dropdowns are bound.
     */
    private val onSexItemClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ -> onSexItemClick(position) }

    private val onCountryItemClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ -> onCountryItemClick(position) }

    private val throttler = ClickDebouncer.newInstance()

    private fun onCountryItemClick(position: Int) {
        if (textWatcherEnabled) {
            viewModel.selectCountry(position)
        }
    }

    private fun onSexItemClick(position: Int) {
        if (textWatcherEnabled) {
            viewModel.setGender(position)
        }
    }

    private fun onConfirmClick() {
        // The click goes through throttler instead of calling confirmAuthorization directly.
        throttler.post {
            confirmAuthorization()
        }
    }

    private fun confirmAuthorization() {
        // The dialog is shown before the request starts. It stays open until render receives
        // NoEffect or InvitationAcceptError.
        showProgressDialog()
        viewModel.acceptInvitation()
    }

    private fun onBirthDateClick() {
        viewModel.showBirthDatePicker()
    }

    private fun setDateOfBirthText(
        binding: FragmentAuthorizeInvitationBinding,
        state: UiEffect.DateOfBirth
    ) {
        binding.invitationBirthDateInput.setText(state.formattedDob)
    }

    // Input listeners are muted while the form is filled from the profile.
    private fun updateFormWithoutCallbacks(
        binding: FragmentAuthorizeInvitationBinding,
        state: UiEffect.UserProfile
    ) {
        textWatcherEnabled = false
        // The finally block turns the listeners back on even if binding throws, otherwise later
        // edits would never reach the view model.
        try {
            bindInvitation(binding, state)
        } finally {
            textWatcherEnabled = true
        }
    }

    private fun bindInvitation(
        binding: FragmentAuthorizeInvitationBinding,
        state: UiEffect.UserProfile
    ) {
        // When there is no profile the form is left untouched and updateFormState is not called.
        val profile = state.profile ?: return
        ImageBinder.bindText(binding.invitationFirstNameInput, profile.firstName)
        ImageBinder.bindText(binding.invitationLastNameInput, profile.lastName)
        ImageBinder.bindText(binding.invitationPhoneInput, profile.phone)
        // A new adapter is built from the effect's country list each time a UserProfile effect
        // arrives. The item position passed to selectCountry is an index into that list.
        val countryAdapter = DropDownAdapter(
            requireContext(),
            R.layout.dropdown_item_layout,
            state.countries.map { it.name }
        )
        binding.countryInput.setAdapter(countryAdapter)
        binding.countryInput.onItemClickListener = onCountryItemClickListener
        binding.countryInput.setText(state.selectedCountry?.name)

        // A gender of 1 shows Female and any other value shows Male, so both 0 and 2 show Male. A
        // null gender leaves the field as it was.
        profile.gender?.let { gender ->
            val genderRes = when (gender) {
                1 -> R.string.Female
                else -> R.string.Male
            }
            binding.sexInput.setText(genderRes)
        }

        binding.heightPicker.setHeight(profile.height, profile.heightUnit)

        // Called after all fields are set because the muted listeners passed none of these changes
        // to the view model.
        viewModel.updateFormState()
    }

    private fun showProgressDialog() {
        // An existing instance is reused. Checking isAdded keeps a second confirm from adding the
        // same fragment twice.
        dialog = dialog ?: ProgressDialogFragment.newInstance(false)
        dialog?.takeIf { !it.isAdded }?.show(childFragmentManager, null)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        // Clearing the reference means the next showProgressDialog creates a new instance.
        dialog = null
    }

    private fun showErrorDialog() {
        dismissDialog()
        MaterialAlertDialogBuilder(requireContext(), R.style.onboarding_alert)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.error_dialog_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    private fun onAuthorizationAccepted() {
        dismissDialog()
        callback?.onAccepted()
    }

    private fun buildInvitationMessage(invitation: SimpleDoctorInvitation): String {
        // For a doctor the name is the title resource followed by the last name, as in "<title>
        // <last name>". Otherwise it is the first and last name.
        val doctorName = if (invitation.isDoctor) {
            "${getString(R.string.PatientDoctorTitle)} ${invitation.doctorLastName}"
        } else {
            "${invitation.doctorFirstName} ${invitation.doctorLastName}"
        }
        val clinicName = invitation.clinicName
        // Both parts use the same name and clinic arguments and are separated by one blank line.
        return getString(R.string.DataSharingMessagePart1, doctorName, clinicName) + "\n\n" +
            getString(R.string.DataSharingMessagePart2, doctorName, clinicName)
    }

    private fun setErrorVisibility(view: TextView, isValid: Boolean, text: String) {
        // INVISIBLE keeps the label's space in the layout, so the form does not shift when errors
        // appear or go away. The text is set in both cases.
        view.visibility = if (isValid) View.INVISIBLE else View.VISIBLE
        view.text = text
    }

    private fun setFirstNameError(binding: FragmentAuthorizeInvitationBinding, isValid: Boolean) {
        setErrorVisibility(binding.tvFirstnameNotValid, isValid, getString(R.string.DataSharingInvalidName))
    }

    private fun setLastNameError(binding: FragmentAuthorizeInvitationBinding, isValid: Boolean) {
        setErrorVisibility(binding.tvLastNameNotValid, isValid, getString(R.string.DataSharingInvalidName))
    }

    private fun setPhoneError(binding: FragmentAuthorizeInvitationBinding, isValid: Boolean) {
        setErrorVisibility(binding.tvPhoneNotValid, isValid, getString(R.string.DataSharingInvalidPhone))
    }

    private fun setGenderError(binding: FragmentAuthorizeInvitationBinding, isValid: Boolean) {
        setErrorVisibility(binding.tvGenderNotValid, isValid, getString(R.string.DataSharingFieldIsMandatory))
    }

    private fun setDobError(binding: FragmentAuthorizeInvitationBinding, isValid: Boolean) {
        setErrorVisibility(binding.tvDobNotValid, isValid, getString(R.string.DataSharingFieldIsMandatory))
    }

    private fun setHeightError(
        binding: FragmentAuthorizeInvitationBinding,
        heightResult: HeightValidationResult
    ) {
        // Only the Required, TooLow and TooHigh errors have a message.
        val errorTextRes = when (heightResult.error) {
            HeightValidationError.Required -> R.string.DataSharingFieldIsMandatory
            HeightValidationError.TooLow -> R.string.hsynch_user_height_min_value_invalid
            HeightValidationError.TooHigh -> R.string.hsynch_user_height_max_value_invalid
            else -> null
        }

        // When the result is invalid but has no mapped message, the label's visibility and text
        // stay as they were.
        if (!heightResult.isValid) {
            if (errorTextRes != null) {
                binding.tvHeightNotValid.visibility = View.VISIBLE
                binding.tvHeightNotValid.setText(errorTextRes)
            }
        } else {
            binding.tvHeightNotValid.visibility = View.INVISIBLE
        }
    }

    private fun setNextEnabled(
        binding: FragmentAuthorizeInvitationBinding,
        valid: Boolean
    ) {
        // Whether the button is enabled depends only on the overall isValid value, not on the
        // separate field flags.
        binding.confirmButton.isEnabled = valid
    }

    /**
     * Runs for each emission of the form state flow and updates every error label and the confirm
     * button from that one result.
     */
    private fun showValidationErrors(
        binding: FragmentAuthorizeInvitationBinding,
        formValidationResult: FormValidationResult
    ) {
        setFirstNameError(binding, formValidationResult.firstNameValid)
        setLastNameError(binding, formValidationResult.lastNameValid)
        setPhoneError(binding, formValidationResult.phoneValid)
        setGenderError(binding, formValidationResult.genderValid)
        setDobError(binding, formValidationResult.dobValid)
        setHeightError(binding, formValidationResult.heightResult)
        setGenderError(binding, formValidationResult.genderValid)
        setNextEnabled(binding, formValidationResult.isValid)
    }

    companion object {
        private const val ARG_INVITATION = "com.ixtatia.android.arguments.INVITATION"
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"

        /**
         * The invitation is stored as a Parcelable and read back by invitationArg, and the user id
         * is read back by userIdArg.
         */
        fun newInstance(userId: Long, invite: SimpleDoctorInvitation): AuthorizeInvitationFragment {
            return AuthorizeInvitationFragment().apply {
                arguments = bundleOf(
                    ARG_INVITATION to invite,
                    ARG_USER_ID to userId
                )
            }
        }
    }
}
