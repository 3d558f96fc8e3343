/*
 * Shows an optional background image and message, set up only through the arguments bundle. create
 * puts three resource ids into that bundle. onCreateView inflates the binding. onViewCreated then
 * reads each id back and applies it only when it is nonzero. The binding is assigned in
 * onCreateView, so onViewCreated relies on running after it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

class BackgroundMessageFragment : Fragment() {

    /**
     * Assigned in onCreateView; being lateinit, reading it before then throws.
     */
    private lateinit var binding: BackgroundMessageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BackgroundMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle and a missing key both give 0, which means no image, so the view keeps
        // what its layout shows.
        val backgroundImageResource =
            arguments?.getInt(EXTRA_BACKGROUND_IMAGE_RESOURCE, 0) ?: 0
        if (backgroundImageResource != 0) {
            // Glide loads the drawable resource with centerCrop into the image view, with the
            // request bound to the root view.
            Glide.with(binding.root)
                .load(backgroundImageResource)
                .centerCrop()
                .into(binding.backgroundImage)
        }

        val messageResource = arguments?.getInt(EXTRA_MESSAGE_RESOURCE, 0) ?: 0
        val messageTextColorResource =
            arguments?.getInt(EXTRA_MESSAGE_TEXT_COLOR_RESOURCE, 0) ?: 0
        val message = binding.message
        if (messageResource != 0) {
            message.setText(messageResource)
        }
        if (messageTextColorResource != 0) {
            // The argument is a color resource id rather than a color, so it is resolved against
            // the view's context first.
            message.setTextColor(ContextCompat.getColor(message.context, messageTextColorResource))
        }
    }

    companion object {

        private const val EXTRA_BACKGROUND_IMAGE_RESOURCE =
            "com.ixtatia.android.argument.BACKGROUND_IMAGE_RESOURCE"
        private const val EXTRA_MESSAGE_RESOURCE = "com.ixtatia.android.argument.MESSAGE_RESOURCE"
        private const val EXTRA_MESSAGE_TEXT_COLOR_RESOURCE =
            "com.ixtatia.android.argument.MESSAGE_TEXT_COLOR_RESOURCE"

        /**
         * Passing 0 for any id makes onViewCreated skip that part; the ids live in the arguments
         * bundle rather than in fields.
         */
        @JvmStatic
        fun create(
            backgroundImageResource: Int,
            messageResource: Int,
            colorResource: Int
        ): BackgroundMessageFragment {
            return BackgroundMessageFragment().apply {
                arguments = bundleOf(
                    EXTRA_BACKGROUND_IMAGE_RESOURCE to backgroundImageResource,
                    EXTRA_MESSAGE_RESOURCE to messageResource,
                    EXTRA_MESSAGE_TEXT_COLOR_RESOURCE to colorResource
                )
            }
        }
    }

}
