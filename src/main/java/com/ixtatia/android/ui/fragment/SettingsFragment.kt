package com.ixtatia.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import javax.inject.Inject
import unnamed.GoogleFitRepository

/**
 * The settings screen, shown with its settings_fragment layout; its Google Fit repository comes
 * from the application component.
 */
class SettingsFragment : Fragment() {

    @Inject
    lateinit var googleFitApi: GoogleFitRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        MvpApplication.get(context).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.settings_fragment, container, false)
        return binding.root
    }
}
