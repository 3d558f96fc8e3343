/*
 * Supplies FirmwareUpdateViewModel to the fragment's viewModels delegate. Whatever class is
 * requested, this one view model is built and unchecked-cast to T.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixtatia.android.mvp.MvpApplication

class FirmwareViewModelFactory(
    private val fragment: FirmwareUpdateFragment,
    application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    /**
     * The getter looks the component up from the fragment's current activity on every access.
     */
    private val applicationComponent: MvpApplication
        get() = MvpApplication.get(fragment.activity)

    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        FirmwareUpdateViewModel(applicationComponent) as T

}
