/*
 * Forwards a local broadcast with the step-off action to the host activity through Callback. The
 * receiver is registered in onResume and removed in onPause, so broadcasts sent while the page is
 * paused are lost. The callback is taken in onAttach only when the activity implements Callback,
 * and it is cleared in onDetach.
 */
package com.ixtatia.android.ui.qardiobase2.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.R

/**
 * The page asking the user to step off the base; when the base reports the step off, the host is
 * told (only while the page is shown).
 */
class QB2FirmwareUpdateStepOffFragment : Fragment() {

    /**
     * Stays null when the host activity does not implement Callback, in which case step-offs are
     * ignored.
     */
    private var callback: Callback? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent's contents are not read: any broadcast matching the filter counts as a
            // step-off.
            callback?.onUserSteppedOff()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qb2_firmware_update_step_off, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // LocalBroadcastManager delivers only broadcasts sent through it within this app's
        // process.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, IntentFilter(ACTION_USER_STEPPED_OFF))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onPause()
    }

    interface Callback {
        fun onUserSteppedOff()
    }

    companion object {
        /**
         * A sender must use exactly this action for the receiver to match it.
         */
        private const val ACTION_USER_STEPPED_OFF = "com.dranevik.base.QB_BASE_USER_STEPPED_OFF"

        fun newInstance(): QB2FirmwareUpdateStepOffFragment = QB2FirmwareUpdateStepOffFragment()
    }
}
