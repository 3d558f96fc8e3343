/*
 * Shows the user's medications in a list and opens the add, edit and schedule screens from it. The
 * injected factory builds the view model, and its medications LiveData feeds showMedications. Each
 * submitted list toggles the empty view, refreshes the options menu and turns item animations back
 * on once the list is applied. The view binding lives from onCreateView to onDestroyView, so view
 * access outside that window goes through safe calls.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.R
import com.ixtatia.android.mvp.common.injection.components.feature.getMedicationsComponent
import com.ixtatia.android.ui.medication.AddMedicationActivity
import com.ixtatia.android.ui.schedule.AddToScheduleActivity
import javax.inject.Inject

class MedicationsFragment : PermissionAwareFragment() {
    /**
     * Filled in onAttach, before the lazily created view model first asks for it.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<MedicationListViewModel>(factoryProducer = ::viewModelFactory)

    /**
     * Null before onCreateView and after onDestroyView, so the fragment never holds views past the
     * view lifecycle.
     */
    private var binding: MedicationsFragmentBinding? = null

    private val itemClickHandler: (MedicationItem) -> Unit = { onItemClick(it) }
    private val deleteHandler: (MedicationItem) -> Unit = { viewModel.deleteMedication(it.medication) }
    /**
     * A medication without an id is passed on as -1.
     */
    private val scheduleHandler: (MedicationItem) -> Unit = {
        val intent = AddToScheduleActivity.createMedicationIntent(
            requireContext(),
            viewModel.userId.get(),
            it.medication._id ?: -1L
        )
        startActivity(intent)
    }

    /**
     * Lazy so the handlers, which read the view model and context, exist before the adapter is
     * built.
     */
    private val adapter by lazy { MedicationItemAdapter(itemClickHandler, deleteHandler, scheduleHandler) }

    private fun bindView(binding: MedicationsFragmentBinding) {
        this.binding = binding

        with(binding) {
            // The button may be absent from the layout, in which case no listener is set.
            root.findViewById<ImageButton>(R.id.add_medication_button)?.setOnClickListener { onAddClick(it) }
            recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                // Animations stay off until the first list is applied, so the initial load does
                // not animate.
                itemAnimator = null
                adapter = this@MedicationsFragment.adapter
            }
        }
    }

    private fun onAddClick(view: View) {
        openAddMedication()
    }

    private fun showMedications(medications: List<MedicationItem>) {
        binding?.emptyView?.isVisible = medications.isEmpty()
        // The callback runs only after the diff has been applied, so the menu check and the
        // animator reset see the new item count.
        adapter.submitList(medications) { refreshMenu() }
    }

    private fun refreshMenu() {
        activity?.invalidateOptionsMenu()

        // item animations are turned back on only after the new list has been applied
        binding?.recyclerView?.post {
            resetItemAnimator()
        }
    }

    private fun resetItemAnimator() {
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
    }

    private fun onMedicationsChanged(medications: List<MedicationItem>) {
        showMedications(medications)
    }

    private fun onItemClick(medication: MedicationItem) {
        openAddMedication(medication)
    }

    private fun openAddMedication(medication: MedicationItem? = null) {
        startActivity(AddMedicationActivity.createIntent(requireContext(), medication))
    }

    override fun onAttach(context: Context) {
        // Injection has to happen before super.onAttach so the factory is ready for any later view
        // model access.
        activity?.getMedicationsComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.medications_add_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent is passed only for layout parameters, because the fragment manager attaches
        // the view itself.
        val binding = MedicationsFragmentBinding.inflate(inflater, container, false)
        bindView(binding)
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_medication -> openAddMedication()
        }
        // Reports every item as handled, including ids that are not listed here.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The toolbar add action appears only when the list has items. If the list is empty, it
        // stays hidden and the empty view shows instead.
        menu.findItem(R.id.action_add_medication).isVisible = adapter.itemCount > 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        ToolbarController.getActionBar(requireActivity())?.setTitle(R.string.medication_list_title)

        // Observing with the view lifecycle stops updates once the view is destroyed, which keeps
        // showMedications from running without a binding.
        viewModel.getMedications().observe(viewLifecycleOwner) { onMedicationsChanged(it) }
    }

    companion object
}
