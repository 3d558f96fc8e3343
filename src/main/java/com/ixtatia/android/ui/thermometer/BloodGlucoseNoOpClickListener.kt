/*
 * Dialog button listener whose onClick does nothing, for buttons needing no action.
 */
package com.ixtatia.android.ui.thermometer

import android.content.DialogInterface

object BloodGlucoseNoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // no op
    }
}
