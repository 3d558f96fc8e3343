/*
 * Fragment with one action button whose clicks go to the host. onAttach takes the host as the
 * listener when it implements OnActionListener, and onDetach clears it. The click handler set in
 * onViewCreated calls the listener null-safely, so a click with no listener does nothing.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class ActionFragment2 : Fragment() {

    private lateinit var binding: FragmentActionBinding

    private var listener: OnActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface is accepted, and the listener just stays
        // null.
        if (context is OnActionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { onActionClicked(it) }
    }

    companion object {
        fun newInstance(): ActionFragment2 {
            return ActionFragment2()
        }
    }

    private fun onActionClicked(view: View) {
        listener?.onAction()
    }

    interface OnActionListener {
        fun onAction()
    }
}
