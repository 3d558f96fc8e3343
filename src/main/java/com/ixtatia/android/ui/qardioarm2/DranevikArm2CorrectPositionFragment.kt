/*
 * Shows the correct-position screen from its view-binding layout. Its close button finishes the
 * whole hosting activity instead of stepping back one navigation destination.
 */
package com.ixtatia.android.ui.qardioarm2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.BaseViewBindingFragment
import unnamed.FragmentCorrectPositionDranevikArm2Binding

class DranevikArm2CorrectPositionFragment : BaseViewBindingFragment() {

    /**
     * Assigned in onCreateView, and read through safe calls, so nothing runs if it is null.
     */
    private var binding: FragmentCorrectPositionDranevikArm2Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCorrectPositionDranevikArm2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.closeButton?.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * Ends the host activity, which closes every screen it hosts at once rather than popping a
     * single one.
     */
    private fun onCloseClicked(view: View) {
        requireActivity().finish()
    }

    companion object
}
