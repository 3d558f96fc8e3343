/*
 * Loads the profile and account once at construction, on the IO dispatcher, for the user id held
 * at that moment, and publishes them as LiveData for the form. updateProfile writes on IO in a
 * fixed order (profile row, then account e-mail, then a sync request) and only afterwards
 * republishes the profile on the main thread.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.ProfileDao
import com.ixtatia.android.daos.UserDao
import com.ixtatia.android.provider.ProfileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicLong

/**
 * The profile of the user and the account it belongs to, for the profile form; a save stores the
 * profile as changed and the account's email, and asks the profile sync to send it.
 */
class ProfileSettingsViewModel(
    context: Context,
    private val userId: AtomicLong,
    private val profileDao: ProfileDao
) : ViewModel() {

    /**
     * Application context, so the view model keeps no activity alive.
     */
    private val context = context.applicationContext
    private val mutableProfile = MutableLiveData<Profile>()
    private val mutableUser = MutableLiveData<UserEntity>()

    val profile: LiveData<Profile> = mutableProfile
    val user: LiveData<UserEntity> = mutableUser

    init {
        viewModelScope.launch {
            // Read once here; updateProfile reads the holder again, so a later change of user
            // affects saves but not this load.
            val id = userId.get()
            val (profile, user) = withContext(Dispatchers.IO) {
                profileDao.getProfile(id) to SessionHelper.findUser(context, id)
            }
            mutableProfile.value = profile
            // With no account the user LiveData stays unset and the e-mail input stays empty.
            user?.let { mutableUser.value = it }
        }
    }

    /**
     * [phoneChanged]: the phone differs from the one the form was loaded with. A changed email is
     * stored on the account.
     */
    fun updateProfile(profile: Profile, phoneChanged: Boolean, email: String): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            profileDao.saveProfile(profile, false, profile.source)
            val user = SessionHelper.findUser(context, userId.get())
            if (user != null && email.isNotBlank() && email != user.email) {
                SessionHelper.updateEmail(context, user._id, email)
            }
            ProfileProvider.requestSyncProfile(context, userId.get())
        }
        mutableProfile.value = profile
    }
}
