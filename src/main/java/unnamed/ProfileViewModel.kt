/*
 * Exposes the current user's Profile as a read-only StateFlow. It starts as null and is filled
 * once, at creation, by loading from ProfileProvider on the IO dispatcher.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ProfileViewModel(application: Application) : BaseViewModel(application) {

    private val mutableState = MutableStateFlow<Profile?>(null)
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // With no current user id, -1 is passed as the id.
                val userId = MvpApplication.get(application).getCurrentUserId()?.toLong() ?: -1
                // A StateFlow value may be set from any thread, so assigning on IO is allowed.
                mutableState.value = ProfileProvider.getProfile(getContext(), userId)
            }
        }
    }
}
