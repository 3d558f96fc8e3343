/*
 * Shows a form that sends a report to a care provider through the ReportsViewModel shared with the
 * host activity. After injection on attach, the view is inflated and prefilled from the last
 * provider, and send passes the fields to the ViewModel and closes the dialog.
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
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.ui.reports.ReportsActivity
import javax.inject.Inject

class ProviderReportsSendDialog : DialogFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private var binding: DialogProviderReportsSendBinding? = null

    /**
     * Scoped to the activity, so this dialog reads and writes the same ReportsViewModel instance
     * as the host screen.
     */
    private val viewModel by activityViewModels<ReportsViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        (activity as? ReportsActivity)?.reportsComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            context.theme.applyStyle(R.style.FullWidthDialog, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogProviderReportsSendBinding.inflate(
            inflater,
            container,
            false
        )

        binding?.let {
            it.sendButton.setOnClickListener(::handleSendClick)
            it.cancelButton.setOnClickListener(::handleCancelClick)
        }

        // Prefills the form with the care provider the user last sent a report to. The last name
        // goes into secondInput and the first name into firstInput.
        lifecycleScope.launchWhenCreated {
            // For example, "Ann Lee Smith" gives firstInput "Ann" and secondInput "Lee Smith", and
            // a name with no space leaves secondInput empty.
            viewModel.lastCareProvider?.let { provider ->
                binding?.secondInput?.setText(provider.name.substringAfter(' ', ""))
                binding?.firstInput?.setText(provider.name.substringBefore(' '))
                binding?.thirdInput?.setText(provider.email)
                binding?.fourthInput?.setText(provider.doctorPhoneNumber)
            }
        }

        return binding!!.root
    }

    private fun handleSendClick(view: View) {
        onSendClick()
    }

    private fun handleCancelClick(view: View) {
        dismiss()
    }

    /**
     * The name joins both inputs with one space and trims the result, so "Ann" with an empty last
     * name yields "Ann". Email falls back to an empty string, while phone and note may be null.
     * The dialog dismisses as soon as the call returns.
     */
    private val onSendClick: () -> Unit = {
        with(viewModel) {
            shareReportWithCareProvider(
                name = listOf(binding?.firstInput, binding?.secondInput)
                    .joinToString(" ") { it?.text?.toString().orEmpty() }.trim(),
                email = binding?.thirdInput?.text?.toString().orEmpty(),
                doctorPhoneNumber = binding?.fourthInput?.text?.toString(),
                note = binding?.fifthInput?.text?.toString(),
                clinicName = null
            )
        }

        dismiss()
    }
}
