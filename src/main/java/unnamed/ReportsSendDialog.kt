/*
 * Dialog that collects a recipient's name and email and asks the activity's ReportsViewModel to
 * share the report. On first creation the name is prefilled from the user's profile and the email
 * from the user's account. The factory is injected in onAttach from ReportsActivity's component,
 * and the binding lives from onCreateView to onDestroyView. A click checks the name, then the
 * email, and on success shares the report and dismisses.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixtatia.android.R
import com.ixtatia.android.ui.reports.ReportsActivity
import javax.inject.Inject

/**
 * Sends the selected report to a person who is not a care provider, oneself included: their name
 * and email, filled in with the user's own to begin with.
 */
class ReportsSendDialog : DialogFragment() {

    /**
     * Set in onAttach; reading viewModel before that throws, because the property is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so this dialog shares one ReportsViewModel with the activity's other
     * screens.
     */
    private val viewModel by activityViewModels<ReportsViewModel> { viewModelFactory }
    /**
     * Null outside the view's lifetime, so clicks after onDestroyView are ignored.
     */
    private var binding: DialogReportsSendBinding? = null

    /**
     * Only a ReportsActivity with a non-null reportsComponent injects; any other host leaves
     * viewModelFactory unset.
     */
    override fun onAttach(context: Context) {
        (activity as? ReportsActivity)?.reportsComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A touch outside does not close the dialog; the back key still can.
            setCanceledOnTouchOutside(false)
            // force = true lets the FullWidthDialog style override attributes already set in the
            // dialog's theme.
            context.theme.applyStyle(R.style.FullWidthDialog, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogReportsSendBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.titleText.setText(R.string.reports_send_title)
        // Prefills only on first creation; after recreation the fields keep what the user typed.
        if (savedInstanceState == null) {
            val context = requireContext().applicationContext
            viewModel.userProfile?.let { binding.nameInput.setText(UserNameFormatter.format(it)) }
            // A user without a record, or without an email, leaves the field empty.
            binding.emailInput.setText(SessionHelper.findUser(context, viewModel.userId.get())?.email)
        }
        binding.sendButton.setOnClickListener { onSendClick() }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Sends only with a name and a valid email; otherwise the field in question shows why. */
    private fun onSendClick() {
        val binding = binding ?: return
        val name = binding.nameInput.text.toString().trim()
        val email = binding.emailInput.text.toString().trim()
        // The name is checked first, so only one error shows per click.
        when {
            name.isEmpty() -> binding.nameInput.error = getString(R.string.msg_field_not_empty)
            // Matches the trimmed text against Android's email pattern; an address whose domain
            // has no dot fails.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> binding.emailInput.error = getString(R.string.msg_email_format_invalid)
            else -> {
                // No note is passed; the share request goes through the view model.
                viewModel.shareReport(email, name, null)
                // Dismisses right after the request, without waiting for its result.
                dismiss()
            }
        }
    }
}
