/*
 * Tells the back-panel list helper that every position has a back panel.
 */
package com.ixtatia.android.ui.fragment

import com.ixtatia.android.utils.ui.BackPanelListViewHelper

internal object BPMeasurementsBackPanelCallbacks : BackPanelListViewHelper.BackPanelCallbacks {
    override fun hasBackPanel(position: Int): Boolean = true
}
