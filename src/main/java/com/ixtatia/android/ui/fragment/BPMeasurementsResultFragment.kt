package com.ixtatia.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import javax.inject.Inject
import unnamed.BpMeasurementsResultFragmentBinding
import unnamed.GoogleFitRepository
import unnamed.WeatherProvider

/**
 * The result screen of a blood pressure measurement, shown with its bp_measurements_result_fragment
 * layout; its Google Fit repository and WeatherProvider come from the application component.
 */
class BPMeasurementsResultFragment : Fragment() {

    @Inject
    lateinit var googleFitApi: GoogleFitRepository

    @Inject
    lateinit var weatherProvider: WeatherProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        MvpApplication.get(context).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: BpMeasurementsResultFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.bp_measurements_result_fragment, container, false)
        return binding.root
    }
}
