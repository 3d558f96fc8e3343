/*
 * Shows a message and its author, both taken from string resources passed as fragment arguments.
 * newInstance stores the two resource ids in the arguments bundle, onCreateView inflates the view
 * binding, and onViewCreated sets each text.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class MessageFragment : Fragment() {

    private lateinit var binding: FragmentMessageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A value of zero, or missing arguments, means no resource, so that text view keeps its
        // layout text.
        val messageRes = arguments?.getInt(EXTRA_MESSAGE_RESOURCE, 0) ?: 0
        val authorRes = arguments?.getInt(EXTRA_AUTHOR_RESOURCE, 0) ?: 0
        if (messageRes != 0) binding.message.setText(messageRes)
        if (authorRes != 0) binding.author.setText(authorRes)
    }

    companion object {

        private const val EXTRA_MESSAGE_RESOURCE = "com.ixtatia.android.argument.MESSAGE_RESOURCE"
        private const val EXTRA_AUTHOR_RESOURCE = "com.ixtatia.android.argument.AUTHOR_RESOURCE"

        @JvmStatic
        fun newInstance(messageResource: Int, authorResource: Int): MessageFragment {
            val args = bundleOf(
                EXTRA_MESSAGE_RESOURCE to messageResource,
                EXTRA_AUTHOR_RESOURCE to authorResource
            )
            val fragment = MessageFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
