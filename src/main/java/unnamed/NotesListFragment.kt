/*
 * Reads the user, the measurement time, the list position and the send flag from its arguments and
 * passes them to NotesListViewModel's factory. Note groups from the view model fill a
 * ReminderNotesAdapter, and a tap in that list stores the note text and its template in the view
 * model. The existing note and photo are copied into the view model once. A photo chosen from the
 * content picker goes through the view model and shows in the preview. Saving waits for
 * changeUserNote and finishes the activity with that result as RESULT_OK.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch

/**
 * Picks the note of one measurement (the one taken at the given time, or now): a value of a note
 * template or a recent note, with a photo if wanted. Saving hands the result back to the caller
 * (extra_update_result); with nothing picked, an existing note is removed.
 */
class NotesListFragment : Fragment() {

    private val userId by lazy { requireArguments().getLong(ARG_USER_ID) }
    private val measurementTimestamp by lazy {
        // When no time was passed, the current time is read the first time this value is used. It
        // then stays fixed for this fragment instance.
        requireArguments().takeIf { it.containsKey(ARG_TIMESTAMP) }?.getLong(ARG_TIMESTAMP) ?: System.currentTimeMillis()
    }
    /**
     * -1 when no position was passed; sendNote defaults to true.
     */
    private val position by lazy { requireArguments().getInt(ARG_POSITION, -1) }
    private val sendNote by lazy { requireArguments().getBoolean(ARG_SEND_NOTE, true) }

    private val viewModel: NotesListViewModel by viewModels {
        NotesListViewModel.Factory(requireActivity().application, userId, measurementTimestamp, position, sendNote)
    }

    private var binding: FragmentNotesListBinding? = null

    /** Set once the existing note has been applied, so a recreated view keeps what was picked since. */
    private var originalApplied = false

    /**
     * Runs when a note is tapped. A recent note sets the text and clears the template, because
     * templateOf returns null for it.
     */
    private val adapter = ReminderNotesAdapter { note ->
        viewModel.setNoteType(note.text)
        viewModel.setSelectedTemplate(templateOf(note))
    }

    /** The note template a picked value belongs to; none for a recent note. */
    private fun templateOf(note: NoteItem): AnnotationTemplate? = (note as? NoteItem.AnnotationItem)?.let { item ->
        adapter.currentList.firstOrNull { it.items.contains(item) }
            ?.let { AnnotationTemplate(it.name, item.category, it.items.map(NoteItem::text).toTypedArray()) }
    }

    /**
     * GetContent hands back null when the user closes the picker, and then nothing is saved.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.savePickedPhoto(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentNotesListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is null only after onDestroyView, so this return guards a view that is
        // already gone.
        val binding = binding ?: return
        binding.rvNotes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNotes.adapter = adapter
        viewModel.getAnnotationTemplatesLiveData().observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The flag can come from this instance, whose view was recreated, or from the saved state
        // of a configuration change.
        originalApplied = originalApplied || savedInstanceState?.getBoolean(STATE_ORIGINAL_APPLIED) == true
        viewModel.getOriginalAnnotationLiveData().observe(viewLifecycleOwner) { note ->
            // An existing note is kept as it is unless another one is picked.
            if (originalApplied) return@observe
            // The flag is set even when there is no existing note, so a later emission cannot
            // overwrite what the user picks.
            originalApplied = true
            note?.let {
                viewModel.setNoteType(it.content)
                viewModel.setPickedPhoto(AnnotationPhotoUris(it.photoUri, it.photoThumbUri))
            }
        }
        viewModel.getPhotoLiveData().observe(viewLifecycleOwner) { photos ->
            binding.photoPreview.isVisible = photos?.thumbnailUri != null
            // The preview is loaded only when a thumbnail exists; otherwise it stays hidden.
            photos?.thumbnailUri?.let { ImageBinder.loadImage(binding.photoPreview, it) }
        }
        binding.addPhotoButton.setOnClickListener { pickPhoto.launch("image/*") }
        binding.saveButton.setOnClickListener { save() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // true is saved only across a configuration change, where the same view model and the
        // picks in it survive. In any other recreation the view model is new, so the existing note
        // is applied again.
        outState.putBoolean(STATE_ORIGINAL_APPLIED, originalApplied && activity?.isChangingConfigurations == true)
    }

    override fun onDestroyView() {
        // The binding holds views, so it is dropped when the view dies while the fragment lives
        // on.
        binding = null
        super.onDestroyView()
    }

    private fun save() {
        // The coroutine runs in the view's lifecycle scope, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.changeUserNote()
            requireActivity().run {
                // The result goes back to the calling activity under EXTRA_UPDATE_RESULT before
                // the activity closes.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_UPDATE_RESULT, result))
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_UPDATE_RESULT = "extra_update_result"
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val ARG_TIMESTAMP = "com.ixtatia.android.arguments.MEASUREMENT_TIMESTAMP"
        private const val ARG_POSITION = "com.ixtatia.android.arguments.POSITION_IN_ADAPTER"
        private const val ARG_SEND_NOTE = "com.ixtatia.android.arguments.SEND_NOTE"
        private const val STATE_ORIGINAL_APPLIED = "state_original_applied"

        fun newInstance(userId: Long, measurementTimestamp: Long?, position: Int, sendNote: Boolean) =
            NotesListFragment().apply {
                arguments = bundleOf(ARG_USER_ID to userId, ARG_POSITION to position, ARG_SEND_NOTE to sendNote).apply {
                    // The time is stored only when given, so the containsKey check above can tell
                    // "no time" apart from a value.
                    measurementTimestamp?.let { putLong(ARG_TIMESTAMP, it) }
                }
            }
    }
}
