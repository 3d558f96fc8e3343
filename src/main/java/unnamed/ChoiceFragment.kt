/*
 * Shows two buttons and forwards their clicks, as primary and secondary actions, to the host
 * context if that context implements ChoiceListener. The binding lives from onCreateView to
 * onDestroyView and the listener from onAttach to onDetach, so a click outside either span is
 * dropped.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ChoiceFragment : PermissionAwareFragment() {
    private var binding: ChoiceBinding? = null
    private var listener: ChoiceListener? = null

    interface ChoiceListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ChoiceBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView sets the binding before this runs, so this return is only a guard.
        val b = binding ?: return

        b.primaryButton
            .setOnClickListener { v ->
                val listener = listener ?: return@setOnClickListener
                listener.onPrimaryAction()
            }

        b.secondaryButton
            .setOnClickListener { v ->
                val listener = listener ?: return@setOnClickListener
                listener.onSecondaryAction()
            }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the interface leaves the listener null, and both buttons
        // then do nothing.
        if (context is ChoiceListener) {
            listener = context
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {
        fun create() = ChoiceFragment()
    }
}
