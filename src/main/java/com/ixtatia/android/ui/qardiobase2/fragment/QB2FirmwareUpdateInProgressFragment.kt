/*
 * Shows the firmware update's progress as a percentage text, starting at 0. Each UpdateProgress
 * event from FirmwareUpdateLiveData replaces the text while the view exists.
 */
package com.ixtatia.android.ui.qardiobase2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.ui.qardiobase2.FirmwareUpdateEvent
import com.ixtatia.android.ui.qardiobase2.FirmwareUpdateLiveData
import com.ixtatia.android.utils.Utils

/**
 * The page shown while the firmware is written to the base.
 */
class QB2FirmwareUpdateInProgressFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qb2_updating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks progress_text.
        val progressText = view.requireViewById<TextView>(R.id.progress_text)
        // The text shows 0 percent until the base reports the first packet written.
        progressText.text = formatProgressText(0)
        // A new FirmwareUpdateLiveData on the application is observed only for the view's
        // lifetime, and every other event type is ignored here.
        FirmwareUpdateLiveData(requireActivity().application).observe(viewLifecycleOwner) { event ->
            if (event is FirmwareUpdateEvent.UpdateProgress) progressText.text = formatProgressText(event.progress)
        }
    }

    /**
     * For example, progress 42 is formatted through Utils.formatInteger and then placed into the
     * string pattern.
     */
    private fun formatProgressText(percent: Int): String =
        getString(R.string.qb2_fw_update_progress, Utils.formatInteger(percent))

    companion object {
        fun newInstance(): QB2FirmwareUpdateInProgressFragment = QB2FirmwareUpdateInProgressFragment()
    }
}
