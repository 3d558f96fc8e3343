/*
 * Reads the invitation from its arguments, so it must be made with newInstance. The text shows the
 * doctor's name and clinic, and the done button calls refresh on the host activity.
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
 * The accepted invitation: whom the patient now shares data with; done ends the flow through the
 * host's refresh.
 */
class InvitationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_invitation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getParcelable gives null if the argument is missing; the name and clinic then become
        // empty instead of failing.
        val invitation = requireArguments().getParcelable<SimpleDoctorInvitation>(ARG_INVITATION)
        // Blank name parts are kept here, unlike in InvitationFormatter.
        val name = listOfNotNull(invitation?.doctorFirstName, invitation?.doctorLastName).joinToString(" ")
        view.requireViewById<TextView>(R.id.invitation_accepted_text).text =
            getString(R.string.DataSharingAccepted, name, invitation?.clinicName.orEmpty())
        // If the host is not Refreshable, the button does nothing.
        view.requireViewById<Button>(R.id.done_button).setOnClickListener { (activity as? Refreshable)?.refresh() }
    }

    companion object {
        private const val ARG_INVITATION = "com.ixtatia.android.arguments.INVITATION"

        fun newInstance(invitation: SimpleDoctorInvitation) = InvitationFragment().apply {
            arguments = bundleOf(ARG_INVITATION to invitation)
        }
    }
}
