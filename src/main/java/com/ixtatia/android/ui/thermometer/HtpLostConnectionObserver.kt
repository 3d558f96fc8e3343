/*
 * Forwards lost-connection events into the mediator only when the thermometer manager reports a
 * MAC address is set up, and drops them otherwise.
 */
package com.ixtatia.android.ui.thermometer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ixtatia.android.htp.HtpEvent
import com.ixtatia.android.htp.LostConnection

internal class HtpLostConnectionObserver(
    private val data: MediatorLiveData<HtpEvent>,
    private val model: QMDMeasurementsViewModel
) : Observer<LostConnection> {

    override fun onChanged(connection: LostConnection) {
        if (model.htpMeasurementsManager.isMacAddressSetup()) data.value = connection
    }
}
