/*
 * Maps each back-circle state to an optional drawable. PAIRED and PROGRESS carry null, so they
 * have no icon resource.
 */
package com.ixtatia.android.ui.dashboard.devices.arm.onboarding

import com.ixtatia.android.R

enum class BackCircleState(val icon: Int?) {
    PAIRED(null),
    UNABLE_TO_CONNECT(R.drawable.ic_yellow_circle_with_dot),
    LOW(R.drawable.ic_yellow_circle),
    EMPTY(R.drawable.ic_red_circle),
    PROGRESS(null),
    NORMAL(R.drawable.ic_green_circle)
}
