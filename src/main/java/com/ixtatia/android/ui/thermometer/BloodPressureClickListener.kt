/*
 * Handles a view click by scheduling navigation to the blood pressure screen after 300
 * milliseconds.
 */
package com.ixtatia.android.ui.thermometer

import android.view.View

class BloodPressureClickListener(val fragment: QMDMeasurementsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        v.postDelayed(BloodPressureNavigationRunnable(this), 300L)
    }
}
