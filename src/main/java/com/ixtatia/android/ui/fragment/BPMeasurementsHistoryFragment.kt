/*
 * Hosts a checked-change tab group above one child container. Every tab change replaces the child
 * with a fresh fragment: list, chart or daily calendar. The user id and flags live only in the
 * arguments set by newInstance and are read when needed. Injection happens in onCreate before the
 * base call.
 */
package com.ixtatia.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.databinding.BpMeasurementsHistoryFragmentBinding
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.shealth.SamsungHealthProvider
import io.reactivex.disposables.CompositeDisposable
import unnamed.BPMeasurementsHistoryListFragment
import unnamed.BloodPressureHistoryChartFragment
import unnamed.DailyMeasurementsFragment
import unnamed.GoogleFitRepository

/**
 * The user's blood pressure history: its tabs show the list of readings, their chart, and the
 * calendar of the days measured.
 */
class BPMeasurementsHistoryFragment : Fragment() {

    lateinit var repository: GoogleFitRepository

    /**
     * Read from the arguments on every access; without the key getLong returns 0.
     */
    internal val userId: Long
        get() = requireArguments().getLong(ARG_USER_ID)

    internal val samsungHealthProvider: SamsungHealthProvider
        get() = MvpApplication.get(requireContext())

    internal val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that the injected members are in place before the base
        // class restores anything.
        MvpApplication.get(requireContext()).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BpMeasurementsHistoryFragmentBinding.inflate(inflater, container, false)
        // The listener is set before the default tab is checked, so checking it runs showTab and
        // the list appears on first creation.
        binding.measurementsHistoryTabs.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        // On recreation nothing is checked again; the child fragment manager restores the child
        // that was showing.
        if (savedInstanceState == null) {
            binding.tabList.isChecked = true
        }
        return binding.root
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun showTab(tabId: Int) {
        val arguments = requireArguments()
        // The chart and calendar fragments are created without arguments. Only the list receives
        // the user and flags, and any id other than chart or activity falls through to it.
        val fragment = when (tabId) {
            R.id.tab_chart -> BloodPressureHistoryChartFragment()
            R.id.tab_activity -> DailyMeasurementsFragment()
            else -> BPMeasurementsHistoryListFragment.newInstance(
                userId, arguments.getBoolean(ARG_IS_VIEWER), arguments.getBoolean(ARG_IS_SUBSCRIBED)
            )
        }
        // A plain replace, not added to the back stack, so Back leaves the whole history instead
        // of stepping through tabs.
        childFragmentManager.beginTransaction().replace(R.id.chart_container, fragment).commit()
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val ARG_IS_SUBSCRIBED = "com.ixtatia.android.arguments.IS_SUBSCRIBED"
        private const val ARG_IS_VIEWER = "com.ixtatia.android.arguments.IS_VIEWER"

        @JvmStatic
        fun newInstance(userId: Long, isSubscribed: Boolean, isViewer: Boolean) = BPMeasurementsHistoryFragment().apply {
            arguments = bundleOf(ARG_USER_ID to userId, ARG_IS_SUBSCRIBED to isSubscribed, ARG_IS_VIEWER to isViewer)
        }
    }
}
