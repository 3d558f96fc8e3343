package com.ixtatia.android.ui.qardiobase2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtatia.android.R

/**
 * The page shown while the firmware is written to the base.
 */
class QB2FirmwareUpdateInProgressFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qb2_updating, container, false)

    companion object {
        fun newInstance(): QB2FirmwareUpdateInProgressFragment = QB2FirmwareUpdateInProgressFragment()
    }
}
