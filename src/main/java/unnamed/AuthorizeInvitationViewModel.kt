package unnamed

import android.app.Application
import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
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
     * Countries are sorted once by display name, so an index passed to selectCountry refers to
     * this sorted order, not the provider's order.
     */
    private val countries: List<Country> = countriesListProvider.getCountries().sortedWith(
        object : Comparator<Country> {
            override fun compare(country1: Country, country2: Country): Int =
                compareValues(country1.displayName, country2.displayName)
        }
    )
    
    /**
     * Starts as null so that getUiState emits nothing until a first effect; as a StateFlow,
     * setting the same effect twice is not re-emitted.
     */
    private val uiState = MutableStateFlow<UiEffect?>(null)
    
    private val formState = MutableStateFlow<FormValidationResult?>(null)
    
    init {
        loadUserProfile()
    }
    
    private fun emit(effect: UiEffect) {
        uiState.value = effect
    }

    /**
     * Carries the current time so that two failures in a row differ and the StateFlow still emits
     * the second one.
     */
    private fun emitTimestamp() {
        emit(UiEffect.InvitationAcceptError(System.currentTimeMillis()))
    }
    
    private fun formatBirthDate() {
        // Builds a locale-specific day, month and year pattern, so the shown order follows the
        // device locale rather than the fixed skeleton.
        val format = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd/MM/yyyy"))
        val birthDate = acceptInvitationDataHolder.getBirthDate()
        val formatted = if (birthDate == null) null else format.format(birthDate)
        emit(UiEffect.DateOfBirth(formatted))
    }
    
    /**
     * Runs after every accept call, whatever the outcome; the completed flag is true only for a
     * Success whose HTTP response is successful.
     */
    private fun saveAcceptedProfile(wrapper: ResponseWrapper<Response<AcceptInvitationResponse>>) {
        val profile = ProfileProvider.getProfile(getContext(), invitationId)
        val result = wrapper is ResponseWrapper.Success && wrapper.data.isSuccessful
        val profile2 = Profile().apply {
            // Keeps the stored identifiers, device links, sync data and picture when a profile
            // already exists; otherwise they keep the defaults of a new Profile.
            if (profile != null) {
                id = profile.id
                deviceId = profile.deviceId
                linkedDeviceId = profile.linkedDeviceId
                setProfileData(profile.getProfileData())
                relationshipStatus = profile.relationshipStatus
                authorizationState = profile.authorizationState
                latitude = profile.latitude
                longitude = profile.longitude
                syncData = profile.syncData
                premiumUser = profile.premiumUser
                picture = profile.picture
            }
            name = acceptInvitationDataHolder.getName()
            city = acceptInvitationDataHolder.getCity()
            email = acceptInvitationDataHolder.getEmail()
            birthDate = acceptInvitationDataHolder.getBirthDate()?.let { Date(it) }
            // The form's phone-number slot holds the selected country name, which is why it is
            // written to the profile's country.
            country = acceptInvitationDataHolder.getPhoneNumber()
            height = acceptInvitationDataHolder.getHeight()?.toFloat()
            weight = acceptInvitationDataHolder.getWeight()
            age = acceptInvitationDataHolder.getAge()
            setCompleted(result)
        }
        ProfileProvider.saveProfile(getContext(), profile2, true)
    }
    
    /**
     * Both error kinds and an unsuccessful HTTP response all emit a timestamped error; only a
     * successful response emits NoEffect.
     */
    private fun handleAcceptResult(wrapper: ResponseWrapper<Response<AcceptInvitationResponse>>) {
        if (wrapper is ResponseWrapper.GenericError) {
            Logger.e(wrapper.throwable, "Error when accepting an invitation")
            emitTimestamp()
        } else if (wrapper is ResponseWrapper.ServiceError) {
            Logger.e(wrapper.throwable, "Error when accepting an invitation")
            emitTimestamp()
        } else if (wrapper is ResponseWrapper.Success) {
            Logger.d("Accepted invitation with code ${wrapper.data.body()}")
            if (wrapper.data.isSuccessful) {
                emit(UiEffect.NoEffect)
            } else {
                emitTimestamp()
            }
        }
    }
    
    /**
     * Runs once from init; the profile read is done on the IO dispatcher and the form is filled in
     * before the UI effects are emitted.
     */
    private fun loadUserProfile() {
        viewModelScope.launch {
            val profile = withContext(Dispatchers.IO) {
                ProfileProvider.getProfile(getContext(), invitationId)
            }
            // A blank stored country falls back to the device locale's English country name; if
            // that is blank too, no country is selected.
            val countryName = profile.country
                ?.takeUnless(String::isBlank)
                ?: Locale.getDefault().getEnglishCountryName()
                    ?.takeUnless(String::isBlank)
            val selectedCountry = countryName?.let { number ->
                countries.find { it.name == number }
            }
            
            acceptInvitationDataHolder.apply {
                name = profile.name
                city = profile.city
                email = profile.email
                // The country name goes into the phone-number slot and the country code into the
                // password slot, matching selectCountry.
                phoneNumber = selectedCountry?.name
                birthDate = profile.birthDate?.time
                password = selectedCountry?.code
                height = profile.height?.toDouble()
                weight = profile.weight
                age = profile.age
            }
            
            emit(
                UiEffect.UserProfile(profile, countries, selectedCountry)
            )
            // Comes after the profile effect, so the birth date text replaces the UserProfile
            // state once it has been collected.
            formatBirthDate()
        }
    }
    
    fun showBirthDatePicker() {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            // With no birth date set, the picker opens on today.
            timeInMillis = acceptInvitationDataHolder.getBirthDate() ?: now
        }
        emit(UiEffect.ShowDobPicker(calendar, now))
    }
    
    fun updateFormState() {
        formState.value = invitationFormValidator.mapInvitation(acceptInvitationDataHolder)
    }
    
    fun acceptInvitation() {
        // The whole call and its follow-up run on the IO dispatcher, including the profile save.
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiCallHandler.safeApiCall {
                dranevikMDInvitationService.accept(
                    AcceptInvitationRequest(
                        acceptInvitationDataHolder.invitationCode,
                        acceptInvitationDataHolder.getName() ?: "",
                        acceptInvitationDataHolder.getCity() ?: "",
                        acceptInvitationDataHolder.getEmail(),
                        acceptInvitationDataHolder.getPhoneNumber(),
                        acceptInvitationDataHolder.getBirthDate() ?: 0L,
                        acceptInvitationDataHolder.getHeight() ?: 0.0,
                        ActivityStringFormatter.MeasurementFormatter.int2String(
                            acceptInvitationDataHolder.getWeight() ?: 0
                        ),
                        ActivityStringFormatter.DoseFormatter.int2String(
                            acceptInvitationDataHolder.getAge() ?: 0
                        )
                    )
                )
            }
            
            // The result is handled before the profile is saved, so the UI reacts without waiting
            // for the write.
            handleAcceptResult(result)
            saveAcceptedProfile(result)
        }
    }
    
    fun getUiState(): Flow<UiEffect> = uiState.asStateFlow().filterNotNull()
    
    fun getFormState(): Flow<FormValidationResult> = formState.asStateFlow().filterNotNull()
    
    /**
     * An index outside the list clears both the country name and the code instead of throwing.
     */
    fun selectCountry(i: Int) {
        countries.getOrNull(i)
            .apply {
                acceptInvitationDataHolder.setPhoneNumber(this?.name)
                acceptInvitationDataHolder.setPassword(this?.code)
            }
    }
    
    fun setBirthDate(year: Int, month: Int, day: Int) {
        // Only year, month and day are set; the time of day stays at the current clock time. Month
        // is zero-based, as Calendar expects.
        Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }.apply {
            acceptInvitationDataHolder.setBirthDate(timeInMillis)
        }
        formatBirthDate()
        updateFormState()
    }
    
    fun setFirstName(charSequence: CharSequence?) {
        acceptInvitationDataHolder.setName(charSequence?.toString())
        updateFormState()
    }
    
    fun setGender(i: Int) {
        // Any index other than 0 is stored as 1.
        acceptInvitationDataHolder.setAge(if (i == 0) 0 else 1)
        updateFormState()
    }
    
    fun setHeight(height: Float?, weight: Int) {
        acceptInvitationDataHolder.setHeight(height?.toDouble())
        acceptInvitationDataHolder.setWeight(weight)
        updateFormState()
    }
    
    fun setAddress(charSequence: CharSequence?) {
        acceptInvitationDataHolder.setCity(charSequence?.toString())
        updateFormState()
    }
    
    fun setPhoneNumber(charSequence: CharSequence?) {
        // A null input becomes the string "null" here, which is not blank and so is stored as is;
        // blank text is stored as null.
        val s = charSequence.toString().let { string ->
            if (string.isBlank()) null else string
        }
        acceptInvitationDataHolder.setEmail(s)
        updateFormState()
    }
    
    
    class ViewModelFactory(
        private val application: Application,
        private val invitationCode: String,
        private val invitationIdValue: Long,
        private val retrofit: Retrofit,
        private val apiCallHandler: ApiCallHandler,
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AuthorizeInvitationViewModel(
                application = application,
                invitationId = invitationIdValue,
                acceptInvitationDataHolder = RegistrationForm(invitationCode),
                dranevikMDInvitationService = retrofit.create(DranevikMDInvitationService::class.java),
                apiCallHandler = apiCallHandler,
                invitationFormValidator = InvitationMapper(),
                countriesListProvider = CountriesListProvider()
            ) as T
        }
    }

    /**
     * Empty companion, kept so that extensions can be declared on the class.
     */
    companion object
}
