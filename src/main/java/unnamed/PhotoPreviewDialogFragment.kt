/*
 * Shows a photo, given as a Uri in the arguments, in a square dialog sized from the screen width.
 * newInstance stores the Uri. onCreateView inflates the binding and keeps it. onViewCreated then
 * sizes the window and the image view, loads the image through ImageBinder and wires up the close
 * button.
 */
package unnamed

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.ixtatia.android.R
import com.ixtatia.android.utils.Utils

class PhotoPreviewDialogFragment : DialogFragment() {

    private var binding: PhotoPreviewBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            ImageBinder.setupDialog(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PhotoPreviewBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The side is the screen width minus the margin on both sides, used for both width and
        // height. For example, a 1080 px screen with a 40 px margin gives 1000 px.
        val dialogSize = Utils.getScreenWidth(requireContext()) - (resources.getDimensionPixelOffset(R.dimen.photo_preview_margin) * 2)
        dialog?.window?.setLayout(dialogSize, dialogSize)

        val binding = binding ?: return
        with(binding.photoDetails) {
            layoutParams.let {
                it.height = dialogSize
                layoutParams = it
            }
        }
        // If the Uri argument is missing, this return comes before the listener is set, so the
        // close button gets no listener.
        val photoUri = requireArguments().getParcelable<Uri>(ARG_PHOTO_URI) ?: return
        ImageBinder.loadImage(binding.photoDetails, photoUri)
        binding.closeButton.setOnClickListener { dismiss() }
    }

    companion object {
        fun newInstance(photoUri: Uri) = PhotoPreviewDialogFragment().apply {
            arguments = bundleOf(Pair(ARG_PHOTO_URI, photoUri))
        }

        private const val ARG_PHOTO_URI =
            "com.ixtatia.android.arguments.PHOTO_URI"
    }

}
