/*
 * A fragment that shows a marketing screen built from three resource IDs. newInstance stores the
 * IDs in the arguments bundle. onCreateView inflates the binding, and onViewCreated reads the IDs
 * back, loads the background image center-cropped through Glide, and sets the title's text and
 * color. An ID of 0, or a missing bundle, leaves that part of the layout as inflated.
 */
package com.ixtatia.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import unnamed.MarketingLoginFragmentUniversalBinding

class MarketingLoginFragment : Fragment() {
    /**
     * Set in onCreateView and read in onViewCreated, which the framework calls afterwards.
     */
    private lateinit var binding: MarketingLoginFragmentUniversalBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MarketingLoginFragmentUniversalBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt gives 0 for a missing key, and the elvis operator gives 0 when there are no
        // arguments, so 0 always means the value was not supplied.
        val backgroundImageResId =
            arguments?.getInt("com.ixtatia.android.argument.BACKGROUND_IMAGE_RESOURCE") ?: 0
        val messageResId =
            arguments?.getInt("com.ixtatia.android.argument.MESSAGE_RESOURCE") ?: 0
        val messageColorResId =
            arguments?.getInt("com.ixtatia.android.argument.MESSAGE_TEXT_COLOR_RESOURCE") ?: 0

        if (backgroundImageResId != 0) {
            Glide.with(binding.root)
                .load(backgroundImageResId)
                .centerCrop()
                .into(binding.background)
        }

        binding.marketingTitle.apply {
            if (messageResId != 0) {
                setText(messageResId)
            }

            if (messageColorResId != 0) {
                // The color resource ID is resolved to an actual color value, because setTextColor
                // expects a color and not a resource ID.
                setTextColor(ContextCompat.getColor(context, messageColorResId))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            backgroundImageResId: Int,
            messageResId: Int,
            messageColorResId: Int
        ): MarketingLoginFragment =
            MarketingLoginFragment().apply {
                // These keys must match the ones read in onViewCreated, or the values are read
                // back as 0 and ignored.
                arguments = bundleOf(
                    "com.ixtatia.android.argument.BACKGROUND_IMAGE_RESOURCE" to backgroundImageResId,
                    "com.ixtatia.android.argument.MESSAGE_RESOURCE" to messageResId,
                    "com.ixtatia.android.argument.MESSAGE_TEXT_COLOR_RESOURCE" to messageColorResId
                )
            }
    }
}
