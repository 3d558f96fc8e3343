/*
 * Shows the reports list, an empty-state view and a banner for the selected share. Dependencies
 * come from ReportsActivity's component in onAttach. The ViewModel lives in the activity's store,
 * so its selection is shared beyond this fragment. onViewCreated refreshes the data, then observes
 * reports and selectedShare and renders them through showReports and showNotification. Tapping a
 * report stores it as selectedReport and opens the recipient selection dialog.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.R
import com.ixtatia.android.ui.reports.ReportsActivity
import javax.inject.Inject

class ReportsListFragment : BaseViewBindingFragment() {

    private var _binding: ReportsListBinding? = null
    /**
     * Throws when accessed without a view, so the render methods below use _binding? instead.
     */
    private val binding get() = _binding!!

    private val adapter: ReportsAdapter by lazy { ReportsAdapter(onReportClick) }

    /**
     * Filled in onAttach. The viewModel delegate reads it, so the ViewModel must not be touched
     * before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Uses the activity's viewModelStore, so the ViewModel outlives this fragment and is shared
     * with others in the same activity.
     */
    private val viewModel: ReportsViewModel by createViewModelLazy(ReportsViewModel::class, storeProducer = {
        requireActivity().viewModelStore
    }, factoryProducer = {
        viewModelFactory
    })

    private val onReportClick: (Report) -> Unit = { report ->
        viewModel.selectedReport = report
        ReportsRecipientSelectionDialog().show(childFragmentManager, ReportsRecipientSelectionDialog::class.java.name)
    }

    /**
     * Injection runs before super.onAttach. If the host is not a ReportsActivity, nothing is
     * injected, and the first viewModel access fails on the uninitialized lateinit.
     */
    override fun onAttach(context: Context) {
        (activity as? ReportsActivity)?.reportsComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ReportsListBinding.inflate(inflater, container, false)
        with(binding) {
            reportsList.layoutManager = LinearLayoutManager(context)
            reportsList.adapter = adapter
        }

        return binding.root
    }

    /**
     * Clears the shared selection when the fragment is destroyed, so it does not persist in the
     * activity-scoped ViewModel.
     */
    override fun onDestroy() {
        viewModel.resetSelection()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarController.actionBarOf(requireActivity())?.title = getString(R.string.reports_title)

        viewModel.refreshReportsAndShares()
        viewModel.reports.observe(viewLifecycleOwner) { onReportsChanged(it) }
        viewModel.selectedShare.observe(viewLifecycleOwner) { onNotificationChanged(it) }
    }

    private fun showReports(list: List<Report>) {
        // The empty-state view is visible only when the list has no items.
        _binding?.reportsListEmpty?.root?.visibility = if (list.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        adapter.submitList(list)
    }

    private fun showNotification(pe: ShareDetail?) {
        // With no share, the text is formatted with an empty name, and the banner is hidden on the
        // next line.
        _binding?.reportNotificationLayout?.text?.text = getString(R.string.reports_notification_text, pe?.name ?: "")
        _binding?.reportNotificationLayout?.root?.visibility = if (pe != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The listener is replaced on each change, so it captures the latest share.
        _binding?.reportNotificationLayout?.closeButton?.setOnClickListener {
            onNotificationClick(pe, it)
        }
    }

    private fun onNotificationClick(pe: ShareDetail?, view: View) {
        // Closing the banner resets the selection only when a share is shown.
        if (pe != null) {
            viewModel.resetSelection()
        }
    }

    private fun onReportsChanged(list: List<Report>) {
        showReports(list)
    }

    private fun onNotificationChanged(pe: ShareDetail?) {
        showNotification(pe)
    }
}
