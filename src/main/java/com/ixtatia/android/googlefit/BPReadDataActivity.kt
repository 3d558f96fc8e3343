/*
 * An activity whose only work is having the application component fill dataSource as the activity
 * is created.
 */
package com.ixtatia.android.googlefit

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtatia.android.mvp.MvpApplication
import javax.inject.Inject
import unnamed.GoogleFitRepository

/**
 * Holds the Google Fit repository that the application component injects.
 */
class BPReadDataActivity : AppCompatActivity() {

    @Inject
    lateinit var dataSource: GoogleFitRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first, so dataSource is set before the superclass's onCreate runs;
        // because it is lateinit, reading it before this line throws.
        MvpApplication.get(this).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }
}
