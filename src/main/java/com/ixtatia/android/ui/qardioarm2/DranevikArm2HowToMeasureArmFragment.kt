/*
 * Shows the arm-measuring instructions from its view-binding layout. The done button navigates up
 * one step in the navigation graph.
 */
package com.ixtatia.android.ui.qardioarm2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import unnamed.BaseViewBindingFragment
import unnamed.FragmentHowToMeasureArmBinding

class DranevikArm2HowToMeasureArmFragment : BaseViewBindingFragment() {

    private var binding: FragmentHowToMeasureArmBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHowToMeasureArmBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the assertion holds here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.doneButton?.setOnClickListener { onDoneClicked(it) }
    }

    private fun onDoneClicked(view: View) {
        findNavController().navigateUp()
    }

    companion object
}
