/*
 * Shows a user's journey photos in a three-column grid that a view model's LiveData feeds, and
 * opens a preview dialog when a photo is tapped. The user id is read lazily from the arguments
 * that newInstance sets, and the view model factory uses it. The binding lives from onCreateView
 * until onDestroyView. onViewCreated sets up the grid and then checks gallery permission, and
 * permission results are routed to onGalleryPermissionResult.
 */
package unnamed

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.ui.fragment.BaseFragment

class PhotoGalleryFragment : BaseFragment(), NotAllowedDialogs {
    /**
     * requireArguments throws if the fragment has no arguments, and getLong returns 0 when the key
     * is absent.
     */
    private val userId by lazy { requireArguments().getLong(ARG_USER_ID) }

    private var binding: FragmentJourneyGalleryBinding? = null

    private val viewModel: JourneyGalleryViewModel by viewModels {
        JourneyGalleryViewModel.Factory(requireActivity().application, userId)
    }

    /**
     * Built once per fragment instance, so the same adapter is attached to each new RecyclerView
     * after the view is recreated.
     */
    private val photoGalleryAdapter by lazy {
        PhotoGalleryAdapter { uri -> showPhotoDialog(uri) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentJourneyGalleryBinding.inflate(inflater, container, false)

        // Not null here, because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view hierarchy
        // reachable.
        binding = null
        super.onDestroyView()
    }

    fun startObserving() {
        // Observing with viewLifecycleOwner means this must be called only while a view exists.
        // Updates then stop when the view is destroyed.
        viewModel.getJourneyGalleryLiveData().observe(viewLifecycleOwner) { items ->
            photoGalleryAdapter.submitItems(items)
        }
    }

    fun onCameraClick() = requestPermissions()
    fun onPickPhotoClick() = requestPermissions()
    fun onSettingsClick() = showMediaNotAllowedDialog(requireActivity(), { SettingsLauncher.launch(requireActivity()) })

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Every permission result is forwarded with only its request code and grant results,
        // whatever code it carries.
        onGalleryPermissionResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Half the spacing dimension is used both as the list padding and as each item's
            // inset. For example, a 16px dimen gives 8px + 8px = 16px between neighbours and 8px +
            // 8px = 16px at the outer edges.
            val photoGridSpacing = resources.getDimensionPixelOffset(R.dimen.photo_gallery_item_space) / 2

            with(recyclerView) {
                setPadding(photoGridSpacing, photoGridSpacing, photoGridSpacing, photoGridSpacing)
                adapter = photoGalleryAdapter
                layoutManager = GridLayoutManager(context, 3)
                // Turning off padding clipping lets items scroll through the padded area instead
                // of being cut off at it.
                clipToPadding = false
                clipChildren = false
                addItemDecoration(GridSpacingDecoration(photoGridSpacing))
            }
        } ?: return

        // Reached only with a non-null binding, because the elvis return above exits first when
        // the binding is null.
        checkGalleryPermission()
    }

    private fun requestPermissions() {
        val activity = requireActivity()

        // requestGalleryPermission is handed to showMediaAccessDenial as a callback instead of
        // being called directly.
        showMediaAccessDenial(activity) { requestGalleryPermission() }
    }

    private fun showPhotoDialog(uri: Uri) {
        PhotoPreviewDialogFragment.newInstance(uri).show(childFragmentManager, null)
    }

    class GridSpacingDecoration(private val grifSpaceSize: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every item gets the same inset on all four sides, including items on the grid's
            // edges.
            outRect.set(grifSpaceSize, grifSpaceSize, grifSpaceSize, grifSpaceSize)
        }
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"

        fun newInstance(userId: Long) =
            PhotoGalleryFragment().apply {
                arguments = bundleOf(ARG_USER_ID to userId)
            }
    }
}
