/*
 * Inflates the step-on layout and does nothing else: it holds no state and registers no listeners.
 */
package com.ixtatia.android.ui.qardiobase2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtatia.android.R

/**
 * The page asking the user to step on the base, which wakes it up for the update.
 */
class QB2FirmwareUpdateStepOnFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qb2_firmware_update_step_on, container, false)

    companion object {
        // Takes no arguments, so a recreated instance needs none.
        fun newInstance(): QB2FirmwareUpdateStepOnFragment = QB2FirmwareUpdateStepOnFragment()
    }
}
