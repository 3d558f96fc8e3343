/*
 * Shows one layout, swapping in the reset text when created through newInstanceForReset. Its done
 * button finishes the hosting activity.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ixtatia.android.R

/**
 * The first step with the base in hand; for its reset, how to reset it, and done ends the flow.
 */
class FirstStepFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_first_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments, so create it through
        // newInstanceForReset or give it a bundle. A bundle without the key reads false and keeps
        // the layout's text.
        if (requireArguments().getBoolean(ARG_RESET)) {
            view.requireViewById<TextView>(R.id.step_text).setText(R.string.base_reset_step)
        }
        // activity is null once the fragment is detached, and then the tap does nothing.
        view.requireViewById<Button>(R.id.done_button).setOnClickListener { activity?.finish() }
    }

    companion object {
        private const val ARG_RESET = "com.ixtatia.android.arguments.RESET"

        @JvmStatic
        fun newInstanceForReset() = FirstStepFragment().apply { arguments = bundleOf(ARG_RESET to true) }
    }
}
