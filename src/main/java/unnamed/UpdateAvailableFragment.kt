/*
 * Shows the connected device's firmware version next to the available update and forwards the
 * update tap to the host. The listener is set on attach only if the host context implements
 * UpdateAvailableListener, and it is cleared on detach. A tap while the fragment is detached, or
 * when the host does not implement the interface, does nothing.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtatia.android.R

class UpdateAvailableFragment : Fragment() {

    interface UpdateAvailableListener {
        fun onUpdate()
    }

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentUpdateAvailableBinding

    private var listener: UpdateAvailableListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is UpdateAvailableListener) {
            listener = context
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentUpdateAvailableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val connectedDeviceFirmwareVersion = FirmwareFileStore.getConnectedDeviceFirmware(binding.root.context)
        val updateSourceFirmwareVersion = FirmwareFileStore.getUpdateSourceFirmware(binding.root.context)
        // The connected version fills the first placeholder and the update version the second; for
        // example, 1.0 and then 1.2.
        binding.subtitle.text = getString(R.string.qb2_new_update_available_subtitle, connectedDeviceFirmwareVersion.version, updateSourceFirmwareVersion.version)
        binding.updateButton.setOnClickListener {
            onUpdateClicked(it)
        }
    }

    private fun onUpdateClicked(view: View) {
        listener?.onUpdate()
    }

    companion object {
        fun newInstance(): UpdateAvailableFragment {
            return UpdateAvailableFragment()
        }
    }
}
