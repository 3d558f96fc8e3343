/*
 * Shows one marketing page: onCreateView inflates the binding and returns its root, then
 * onViewCreated loads a fixed drawable into the background view, with no state kept beyond the
 * binding.
 */
package com.ixtatia.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.ixtatia.android.R
import unnamed.MarketingLoginFragmentItem1Binding

/**
 * Marketing page with a fixed background image and no arguments.
 */
class MarketingLoginFragmentWithImage : Fragment() {
    /**
     * Assigned in onCreateView, which always runs before onViewCreated reads it for the image
     * load.
     */
    private lateinit var binding: MarketingLoginFragmentItem1Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MarketingLoginFragmentItem1Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded through Glide with center crop, like the configurable page, so a large image is
        // scaled to the view.
        Glide.with(binding.root)
            .load(R.drawable.marketing_screen_1_image)
            .centerCrop()
            .into(binding.background)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The fragment carries no arguments bundle, so nothing needs restoring when the system
         * re-creates it.
         */
        @JvmStatic
        fun newInstance(): MarketingLoginFragmentWithImage =  MarketingLoginFragmentWithImage()
    }
}
