/*
 * Page announcing a new firmware version: it fills its subtitle with the current and server
 * versions read through the firmware helper, and forwards taps on the update button to its host.
 * The host receives them only if the context it attaches with implements Callback; otherwise the
 * button does nothing.
 */
package com.ixtatia.android.ui.qardiobase2.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ixtatia.android.R
import unnamed.FragmentQb2NewFirmwareAvailableBinding
import com.ixtatia.android.provider.FirmwareUpdateHelper

class QB2FirmwareUpdateAvailableFragment : Fragment() {

    private lateinit var binding: FragmentQb2NewFirmwareAvailableBinding
    /**
     * Set in onAttach and cleared in onDetach, so clicks after detaching are ignored through the
     * safe call.
     */
    private var callback: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQb2NewFirmwareAvailableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentFw = FirmwareUpdateHelper.getCurrentQBFirmwareVersion(binding.root.context)
        val serverFw = FirmwareUpdateHelper.getServerQBFirmwareVersion(binding.root.context)
        binding.newFirmwareAvailableSubtitle.text =
            getString(R.string.qb2_new_update_available_subtitle, currentFw.version, serverFw.version)

        binding.btnUpdate.setOnClickListener { callback?.onUpdateClicked() }
    }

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

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the hosting context to start the update.
     */
    interface Callback {

        fun onUpdateClicked()
    }

    companion object {

        fun newInstance(): QB2FirmwareUpdateAvailableFragment = QB2FirmwareUpdateAvailableFragment()
    }
}
