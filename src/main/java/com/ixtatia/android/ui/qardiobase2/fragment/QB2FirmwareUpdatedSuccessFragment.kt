/*
 * Shows the success layout and forwards its done button's click to the host activity through
 * Callback. The callback is taken in onAttach when the activity implements Callback and cleared in
 * onDetach.
 */
package com.ixtatia.android.ui.qardiobase2.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtatia.android.R

/**
 * The page after a successful update; its button closes the update screen.
 */
class QB2FirmwareUpdatedSuccessFragment : Fragment() {

    private var callback: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qb2_update_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout lacks the button, no click is wired. A click with no Callback host does
        // nothing.
        view.findViewById<View>(R.id.btn_update_done)?.setOnClickListener { callback?.onCloseRequested() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Callback leaves callback null.
        if (context is Callback) {
            callback = context
        }
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    interface Callback {
        fun onCloseRequested()
    }

    companion object {
        fun newInstance(): QB2FirmwareUpdatedSuccessFragment = QB2FirmwareUpdatedSuccessFragment()
    }
}
