/*
 * Supplies the seven pages of a firmware-update pager, building a fresh fragment for each position
 * on request. Positions 0 to 5 map to the Bluetooth, step-on, step-off, update-available,
 * in-progress and success pages, and any other index falls through to the error page. The
 * state-based base class may destroy pages that scroll away and ask for them again, so getItem
 * must return a new instance each time.
 */
package com.ixtatia.android.ui.qardiobase2

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateAvailableFragment
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateErrorFragment
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateInProgressFragment
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateStepOffFragment
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateStepOnFragment
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdatedSuccessFragment

class QB2FirmwareUpdateAdapter(fragmentManager: FragmentManager)
    : FragmentStatePagerAdapter(fragmentManager, 1) {
    private val fragmentsCache: SparseArray<Fragment> = SparseArray(7)

    private fun getFragmentForPosition(position: Int): Fragment {
        return when (position) {
            POS_ENABLE_BT -> QB2EnableBluetoothFragment.newInstance()
            POS_UPDATE_STEP_ON -> QB2FirmwareUpdateStepOnFragment.newInstance()
            POS_UPDATE_STEP_OFF -> QB2FirmwareUpdateStepOffFragment.newInstance()
            POS_NEW_UPDATE_AVAILABLE -> QB2FirmwareUpdateAvailableFragment.newInstance()
            POS_UPDATE_IN_PROGRESS -> QB2FirmwareUpdateInProgressFragment.newInstance()
            POS_UPDATE_SUCCESS -> QB2FirmwareUpdatedSuccessFragment.newInstance()
            else -> QB2FirmwareUpdateErrorFragment()
        }
    }

    override fun getItem(position: Int): Fragment {
        return getFragmentForPosition(position)
    }

    override fun getCount() = 7

    companion object {
        private const val POS_ENABLE_BT = 0
        private const val POS_UPDATE_STEP_ON = 1
        private const val POS_UPDATE_STEP_OFF = 2
        private const val POS_NEW_UPDATE_AVAILABLE = 3
        private const val POS_UPDATE_IN_PROGRESS = 4
        private const val POS_UPDATE_SUCCESS = 5
    }
}
