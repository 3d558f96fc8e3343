/*
 * Opens the blood pressure screen through the fragment's navigation listener, doing nothing when
 * no listener is set.
 */
package com.ixtatia.android.ui.thermometer

class BloodPressureNavigationRunnable(private val clickListener: BloodPressureClickListener) : Runnable {
    override fun run() {
        clickListener.fragment.qmdNavigationListener?.onShowBloodPressureScreen()
    }
}
