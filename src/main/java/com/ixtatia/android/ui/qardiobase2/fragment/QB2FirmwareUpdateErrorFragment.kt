/*
 * Page shown when the update fails, offering a retry button whose taps go to the host context if
 * that context implements Callback. Unlike the other pages it has no factory, so the pager creates
 * it with its constructor.
 */
package com.ixtatia.android.ui.qardiobase2.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import unnamed.FragmentQb2UpdateErrorBinding

class QB2FirmwareUpdateErrorFragment : Fragment() {

    private lateinit var binding: FragmentQb2UpdateErrorBinding
    /**
     * Held only between onAttach and onDetach; while it is null, retry taps are dropped.
     */
    private var callback: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQb2UpdateErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnRetryUpdate.setOnClickListener { callback?.onRetryUpdate() }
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

    interface Callback {

        /**
         * Called on each tap of the retry button.
         */
        fun onRetryUpdate()
    }

    companion object
}
