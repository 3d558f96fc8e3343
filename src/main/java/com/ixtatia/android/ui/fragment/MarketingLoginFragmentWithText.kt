/*
 * A marketing fragment that shows a message and its author as text. newInstance stores two string
 * resource IDs in the arguments. onViewCreated sets each one on its TextView only when the ID is
 * nonzero.
 */
package com.ixtatia.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import unnamed.MarketingLoginFragmentWithTextBinding

class MarketingLoginFragmentWithText : Fragment() {
    private lateinit var binding: MarketingLoginFragmentWithTextBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MarketingLoginFragmentWithTextBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key and a missing bundle both give 0, which skips the matching setText below.
        val messageResId =
            arguments?.getInt("com.ixtatia.android.argument.MESSAGE_RESOURCE") ?: 0
        val messageAuthorResId =
            arguments?.getInt("com.ixtatia.android.argument.AUTHOR_RESOURCE") ?: 0

        if (messageResId != 0) {
            binding.marketingMessage.setText(messageResId)
        }

        if (messageAuthorResId != 0) {
            binding.marketingMessageAuthor.setText(messageAuthorResId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            messageResId: Int,
            messageAuthorResId: Int
        ): MarketingLoginFragmentWithText =
            MarketingLoginFragmentWithText().apply {
                // These keys must match those read in onViewCreated. Passing 0 for either ID
                // leaves that TextView with its inflated text.
                arguments = bundleOf(
                    "com.ixtatia.android.argument.MESSAGE_RESOURCE" to messageResId,
                    "com.ixtatia.android.argument.AUTHOR_RESOURCE" to messageAuthorResId
                )
            }
    }
}
