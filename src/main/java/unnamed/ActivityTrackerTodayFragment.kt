/*
 * Shows a tab's layout through data binding once the application component has injected the Google
 * Fit repository. onCreate injects, and onCreateView later inflates and returns the binding's
 * root.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.fragment.BaseFragment

/**
 * The activity tracker's today tab; it gets the app's Google Fit repository from the application
 * component and shows the activity_tracker_today_fragment layout.
 */
class ActivityTrackerTodayFragment : BaseFragment() {

    /**
     * Reading this field before injection throws UninitializedPropertyAccessException.
     */
    lateinit var googleFitApi: GoogleFitRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the field is set by the time the base class's onCreate
        // executes.
        MvpApplication.get(requireContext()).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false for attachToParent because the fragment manager attaches the returned root.
        val binding: ActivityTrackerTodayFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_tracker_today_fragment, container, false)
        return binding.root
    }
}
