/*
 * Screen that, on creation, only asks the application graph to fill its Google Fit repository
 * field.
 */
package com.ixtatia.android.mvp.activity_tracker

import android.os.Bundle
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.GoogleFitRepository

/**
 * The activity tracker's detail screen for a day opened from the history; it gets the app's Google
 * Fit repository from the application component.
 */
class ActivityTrackerDetailFromHistoryActivity : BaseActivity() {

    lateinit var healthDataRepository: GoogleFitRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so the lateinit field is set before base creation can
        // read it; a read before injection throws.
        MvpApplication.get(this).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }
}
