/*
 * Drives an invitation-acceptance form. It keeps the entered values in a RegistrationForm, fills
 * it on creation from the stored profile and the device country, and sends it to the invitation
 * service. One-off UI events go out through uiState and validation results through formState; both
 * start as null and the getters filter nulls, so collectors only get real values. Each setter
 * writes one field and then recomputes validation through InvitationMapper. acceptInvitation posts
 * the form on the IO dispatcher, reports the outcome as a UiEffect and, only on a successful
 * response, copies the details into the saved profile.
 */
package unnamed

import android.app.Application
import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.request.AcceptInvitationRequest
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.services.DranevikMDInvitationService
import com.ixtatia.android.provider.ProfileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.Retrofit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AuthorizeInvitationViewModel(
    application: Application,
    private val invitationId: Long,
    private val acceptInvitationDataHolder: RegistrationForm,
    private val dranevikMDInvitationService: DranevikMDInvitationService,
    private val apiCallHandler: ApiCallHandler,
    private val invitationFormValidator: InvitationMapper,
    countriesListProvider: CountriesListProvider
) : BaseViewModel(application) {
    
    /**
     * Sorted once by display name; the positions passed to selectCountry index into this order.
     */
    private val countries: List<Country> = countriesListProvider.getCountries().sortedWith(
        object : Comparator<Country> {
            override fun compare(country1: Country, country2: Country): Int =
                compareValues(country1.displayName, country2.displayName)
        }
    )
    
    /**
     * A StateFlow keeps only the latest effect and ignores a value equal to the current one.
     */
    private val uiState = MutableStateFlow<UiEffect?>(null)
    
    private val formState = MutableStateFlow<FormValidationResult?>(null)
    
    /**
     * Loading starts as soon as the view model is built, so the form is filled before any setter
     * is expected to run.
     */
    init {
        loadUserProfile()
    }
    
    private fun emit(effect: UiEffect) {
        uiState.value = effect
    }

    /**
     * Carrying the current time lets two errors in a row differ, so the second one is not dropped
     * as equal to the first.
     */
    private fun emitTimestamp() {
        emit(UiEffect.InvitationAcceptError(System.currentTimeMillis()))
    }
    
    private fun formatBirthDate() {
        // The skeleton is reordered for the device locale, so a US locale gives MM/dd/yyyy while
        // many others keep dd/MM/yyyy.
        val format = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd/MM/yyyy"))
        val birthDate = acceptInvitationDataHolder.birthDate
        // birthDate is held as epoch milliseconds; without one, DateOfBirth carries null.
        val formatted = if (birthDate == null) null else format.format(birthDate)
        emit(UiEffect.DateOfBirth(formatted))
    }
    
    private fun saveAcceptedProfile(wrapper: ResponseWrapper<Response<AcceptInvitationResponse>>) {
        // Only an accepted invitation changes the profile: the details sent go into the stored
        // profile (or a new one), to be synced as any edit of it.
        if (!(wrapper is ResponseWrapper.Success && wrapper.data.isSuccessful)) return
        val profile = ProfileProvider.getProfileForUser(getContext(), invitationId).apply {
            firstName = acceptInvitationDataHolder.firstName
            lastName = acceptInvitationDataHolder.lastName
            updatePhone(acceptInvitationDataHolder.phoneNumber)
            // The form's milliseconds and Double height are turned back into the profile's Date
            // and Float.
            birthDate = acceptInvitationDataHolder.birthDate?.let { Date(it) }
            gender = acceptInvitationDataHolder.gender
            height = acceptInvitationDataHolder.height?.toFloat()
            heightUnit = acceptInvitationDataHolder.heightUnit
        }
        ProfileProvider.saveProfile(getContext(), profile, true)
    }
    
    private fun handleAcceptResult(wrapper: ResponseWrapper<Response<AcceptInvitationResponse>>) {
        // Both error kinds are logged and reported the same way.
        if (wrapper is ResponseWrapper.GenericError) {
            Logger.e(wrapper.throwable, "Error when accepting an invitation")
            emitTimestamp()
        } else if (wrapper is ResponseWrapper.ServiceError) {
            Logger.e(wrapper.throwable, "Error when accepting an invitation")
            emitTimestamp()
        } else if (wrapper is ResponseWrapper.Success) {
            Logger.d("Accepted invitation with code ${wrapper.data.body()}")
            // A response that arrived but has a non-2xx status still counts as an error.
            if (wrapper.data.isSuccessful) {
                emit(UiEffect.NoEffect)
            } else {
                emitTimestamp()
            }
        }
    }
    
    private fun loadUserProfile() {
        viewModelScope.launch {
            // The profile is read on the IO dispatcher; everything after resumes on the view
            // model's main scope.
            val profile = withContext(Dispatchers.IO) {
                ProfileProvider.getProfile(getContext(), invitationId)
            }
            // The country is the device locale's (its English name); none is selected when the
            // list has no such country.
            val countryName = Locale.getDefault().getEnglishCountryName()
                ?.takeUnless(String::isBlank)
            val selectedCountry = countryName?.let { name ->
                countries.find { it.name == name }
            }
            
            // This overwrites the whole form; with no profile every field except the country
            // becomes null.
            acceptInvitationDataHolder.apply {
                firstName = profile?.firstName
                lastName = profile?.lastName
                phoneNumber = profile?.phone
                country = selectedCountry?.name
                countryCode = selectedCountry?.code
                birthDate = profile?.birthDate?.time
                gender = profile?.gender
                height = profile?.height?.toDouble()
                heightUnit = profile?.heightUnit
            }
            
            // Two effects are emitted back to back, and because uiState keeps only the latest, a
            // slow collector may see only the DateOfBirth effect.
            emit(
                UiEffect.UserProfile(profile, countries, selectedCountry)
            )
            formatBirthDate()
        }
    }
    
    fun showBirthDatePicker() {
        // The picker opens on the stored birth date, or on today when none is set; now is passed
        // as well.
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = acceptInvitationDataHolder.birthDate ?: now
        }
        emit(UiEffect.ShowDobPicker(calendar, now))
    }
    
    fun updateFormState() {
        // Every setter ends here, so formState always reflects the latest form.
        formState.value = invitationFormValidator.mapInvitation(acceptInvitationDataHolder)
    }
    
    fun acceptInvitation() {
        // The request and both result handlers run on the IO dispatcher; MutableStateFlow can be
        // set from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiCallHandler.safeApiCall {
                dranevikMDInvitationService.accept(
                    AcceptInvitationRequest(
                        acceptInvitationDataHolder.invitationCode,
                        acceptInvitationDataHolder.firstName ?: "",
                        acceptInvitationDataHolder.lastName ?: "",
                        acceptInvitationDataHolder.phoneNumber,
                        acceptInvitationDataHolder.country,
                        acceptInvitationDataHolder.birthDate ?: 0L,
                        acceptInvitationDataHolder.height ?: 0.0,
                        (acceptInvitationDataHolder.heightUnit ?: 0).toString(),
                        (acceptInvitationDataHolder.gender ?: 0).toString()
                    )
                )
            }
            
            // The UI effect is emitted before the profile is saved.
            handleAcceptResult(result)
            saveAcceptedProfile(result)
        }
    }
    
    fun getUiState(): Flow<UiEffect> = uiState.asStateFlow().filterNotNull()
    
    fun getFormState(): Flow<FormValidationResult> = formState.asStateFlow().filterNotNull()
    
    fun selectCountry(position: Int) {
        // A position outside the list clears both the country name and its code.
        countries.getOrNull(position)
            .apply {
                acceptInvitationDataHolder.country = this?.name
                acceptInvitationDataHolder.countryCode = this?.code
            }
    }
    
    fun setBirthDate(year: Int, month: Int, day: Int) {
        // Calendar months are zero-based and the time of day stays the current one:
        // setBirthDate(1990, 0, 15) stores 15 January 1990 at the current clock time.
        Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }.apply {
            acceptInvitationDataHolder.birthDate = timeInMillis
        }
        // The shown date and the validation state are both refreshed after the change.
        formatBirthDate()
        updateFormState()
    }
    
    fun setFirstName(charSequence: CharSequence?) {
        acceptInvitationDataHolder.firstName = charSequence?.toString()
        updateFormState()
    }
    
    fun setGender(position: Int) {
        // Position 0 maps to 0 and every other position to 1.
        acceptInvitationDataHolder.gender = if (position == 0) 0 else 1
        updateFormState()
    }
    
    fun setHeight(height: Float?, heightUnit: Int) {
        // A null height is stored as null, while the unit is still replaced.
        acceptInvitationDataHolder.height = height?.toDouble()
        acceptInvitationDataHolder.heightUnit = heightUnit
        updateFormState()
    }
    
    fun setLastName(charSequence: CharSequence?) {
        acceptInvitationDataHolder.lastName = charSequence?.toString()
        updateFormState()
    }
    
    fun setPhoneNumber(charSequence: CharSequence?) {
        // Blank or missing text is stored as null.
        val s = charSequence?.toString().let { string ->
            if (string.isNullOrBlank()) null else string
        }
        acceptInvitationDataHolder.phoneNumber = s
        updateFormState()
    }
    
    
    class ViewModelFactory(
        private val application: Application,
        private val invitationCode: String,
        private val invitationId: Long,
        private val retrofit: Retrofit,
        private val apiCallHandler: ApiCallHandler,
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        
        /**
         * Each call builds a new view model with a fresh RegistrationForm holding the invitation
         * code and a service created from the given Retrofit.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AuthorizeInvitationViewModel(
                application = application,
                invitationId = invitationId,
                acceptInvitationDataHolder = RegistrationForm(invitationCode),
                dranevikMDInvitationService = retrofit.create(DranevikMDInvitationService::class.java),
                apiCallHandler = apiCallHandler,
                invitationFormValidator = InvitationMapper(),
                countriesListProvider = CountriesListProvider()
            ) as T
        }
    }

    companion object
}
