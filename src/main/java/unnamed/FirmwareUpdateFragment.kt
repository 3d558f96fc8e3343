/*
 * Shows the firmware download screen by inflating its binding, putting the stored firmware file
 * name in the title and starting the progress text at zero. Cancel taps go to the host activity,
 * but only if it implements FirmwareUpdateListener, and that reference is cleared on detach. Once
 * the activity is created, the view model's live data is observed, and only HttpError states
 * change the screen: their value is shown as the progress percent.
 */
package unnamed

import com.ixtatia.android.utils.Utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixtatia.android.R

class FirmwareUpdateFragment : Fragment() {

    companion object FirmwareUpdateFragmentFactory {
        fun createFragment(): FirmwareUpdateFragment = FirmwareUpdateFragment()
    }

    private lateinit var binding: FragmentFirmwareUpdateBinding
    private var listener: FirmwareUpdateListener? = null

    /**
     * The delegate is lazy, so the factory and requireActivity run only on first access in
     * onActivityCreated, when the fragment is already attached.
     */
    private val viewModel: FirmwareUpdateViewModel by viewModels {
        FirmwareViewModelFactory(
            fragment = this,
            application = requireActivity().application
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // binding is not written after the view is gone.
        viewModel.firmwareUpdateLiveData.observe(viewLifecycleOwner, this::onDownloadStateChanged)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FirmwareUpdateListener) {
            listener = context
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFirmwareUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fileName = FirmwareFileStore.from(binding.root.context).getFileName()
        binding.downloadTitle.text = getString(R.string.qb2_download_in_progress_title, fileName)
        binding.cancelButton.setOnClickListener(this::onCancelButtonClicked)
        binding.progressText.text = formatProgressText(0)
    }

    private fun formatProgressText(percent: Int): String =
        getString(R.string.qb2_fw_update_progress, Utils.formatInteger(percent))

    private fun onCancelButtonClicked(view: View) {
        listener?.onCancelRequested()
    }

    /**
     * Any other state leaves the text unchanged; for example, an HttpError with value 40 shows the
     * progress string formatted with 40.
     */
    private fun onDownloadStateChanged(state: AuthResult) {
        when (state) {
            is AuthResult.HttpError -> {
                binding.progressText.text = formatProgressText(state.value)
            }
        }
    }
}
