/*
 * Asks which recipient a report should be shared with and opens the matching send dialog. onAttach
 * injects the factory from the hosting ReportsActivity's component. This must happen before
 * onCreateView first reads the activity-scoped ReportsViewModel to put the selected report's start
 * month in the title.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixtatia.android.R
import com.ixtatia.android.ui.reports.ReportsActivity
import javax.inject.Inject

class ReportsRecipientSelectionDialog : DialogFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by activityViewModels<ReportsViewModel> { viewModelFactory }
    private var binding: DialogReportsRecipientSelectionBinding? = null

    override fun onAttach(context: Context) {
        ((activity as? ReportsActivity)?.reportsComponent)?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            context.theme.applyStyle(R.style.FullWidthDialog, true)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogReportsRecipientSelectionBinding.inflate(inflater, container, false).apply {
            // If no report is selected, the timestamp 1L is formatted instead.
            title.text = String.format(
                getString(R.string.reports_share_select_recipient),
                DateUtils.format(viewModel.selectedReport?.startDate ?: 1L, "MMM yyyy")
            )
            firstOption.setOnClickListener {
                onFirstOptionSelected()
            }
            secondOption.setOnClickListener {
                onSecondOptionSelected()
            }

            cancel.setOnClickListener {
                dismiss()
            }
        }

        return binding?.root
    }

    private fun onFirstOptionSelected() {
        // Dismisses first, then shows the chosen send dialog on the same parent fragment manager,
        // tagged with its class name.
        dismiss()
        ProviderReportsSendDialog().show(parentFragmentManager, ProviderReportsSendDialog::class.java.name)
    }

    private fun onSecondOptionSelected() {
        dismiss()
        ReportsSendDialog().show(parentFragmentManager, ReportsSendDialog::class.java.name)
    }
}
