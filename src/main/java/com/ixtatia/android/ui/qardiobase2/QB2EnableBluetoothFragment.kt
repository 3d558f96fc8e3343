/*
 * Onboarding page that shows a turn-on-Bluetooth screen, records an analytics event when its view
 * is created, and asks the default Bluetooth adapter to switch on when the button is pressed.
 */
package com.ixtatia.android.ui.qardiobase2

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ixtatia.android.utils.analytics.DranevikBaseDeviceAnalyticsTracker
import unnamed.TurnOnBluetoothOnboardingFragmentBinding

class QB2EnableBluetoothFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, so onViewCreated relies on that
     * order.
     */
    private lateinit var binding: TurnOnBluetoothOnboardingFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TurnOnBluetoothOnboardingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DranevikBaseDeviceAnalyticsTracker.trackTurnOnBluetoothScreen(binding.root.context)

        binding.enableButton.setOnClickListener { BluetoothAdapter.getDefaultAdapter().enable() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Creates the page with no arguments; the pager adapter uses this for its first position.
         */
        fun newInstance(): QB2EnableBluetoothFragment = QB2EnableBluetoothFragment()
    }
}
