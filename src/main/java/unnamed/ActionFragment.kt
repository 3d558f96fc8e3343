/*
 * Shows a single action button and forwards each tap to the host's onConfirm when the host
 * implements ActionListener. The host is captured in onAttach and released in onDetach, so taps
 * outside that window do nothing.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class ActionFragment: Fragment() {

    private lateinit var binding: ActionFragmentBinding
    private var listener: ActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement ActionListener is still accepted, and its taps are then
        // ignored.
        if (context is ActionListener){
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener {
            listener?.onConfirm()
        }
    }

    interface ActionListener{
        fun onConfirm()
    }

    companion object

}
