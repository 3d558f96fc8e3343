/*
 * Keeps one FirmwareUpdateLiveData, built from the application, for as long as the ViewModel
 * lives.
 */
package unnamed

import android.app.Application
import com.ixtatia.android.ui.qardiobase2.FirmwareUpdateLiveData

class FirmwareUpdateViewModel(application: Application) : androidx.lifecycle.ViewModel() {

    internal val firmwareUpdateLiveData = FirmwareUpdateLiveData(application)
}
