/*
 * Shows a fixed list of six measurement types in a RecyclerView. The current type id comes from
 * the arguments set by newInstance and is handed to the adapter. A pick writes the type into the
 * listener's reminder, calls onTypeChosen and pops the back stack. The listener is the attached
 * context, and only when that context implements ReminderTypeListener. Without a listener, a pick
 * only pops the back stack.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.utils.analytics.ScreenViewTracker

class ReminderTypeFragment : Fragment() {

    /**
     * Nulled in onDestroyView so the fragment holds no views after they are destroyed, so it is
     * read with null-safe calls.
     */
    private var binding: FragmentReminderTypeBinding? = null
    private val reminderType: String?
        get() = arguments?.getString(ARG_REMINDER_TYPE)

    private var listener: ReminderTypeListener? = null
    private var adapter: ReminderTypeAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ReminderTypeListener) {
            listener = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val fragmentBinding = FragmentReminderTypeBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The listener is dropped on detach so a detached fragment holds no reference to its host.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back step.
        if (item.itemId == android.R.id.home) {
            parentFragmentManager.popBackStack()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenViewTracker.track(requireContext(), "Choose reminder type")

        ToolbarController.get(requireActivity()).setHomeAsUpEnabled(true)
        // Without this call, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true)

        val types = listOf(
                MeasurementType.Spo2Type,
                MeasurementType.TemperatureType,
                MeasurementType.BloodPressureType,
                MeasurementType.WeightType,
                MeasurementType.GlucoseType,
                MeasurementType.EcgType
        )
        adapter = ReminderTypeAdapter(types, reminderType) { type ->
            listener?.reminder?.type = type
            listener?.onTypeChosen()
            parentFragmentManager.popBackStack()
        }
        binding?.recyclerView?.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(context)
            // The label picks the fragment's adapter, because a bare adapter inside apply refers
            // to the RecyclerView's own property.
            adapter = this@ReminderTypeFragment.adapter
        }
    }

    companion object {
        private const val ARG_REMINDER_TYPE = "com.ixtatia.arguments.REMINDER_TYPE"

        /**
         * A null typeId is stored as null, so reminderType also reads back null.
         */
        fun newInstance(typeId: String?) =
                ReminderTypeFragment().apply {
                    arguments = bundleOf(ARG_REMINDER_TYPE to typeId)
                }
    }
}
