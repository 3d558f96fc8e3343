/*
 * Instances come only from newInstance or a subclass, since the constructor is protected.
 * newInstance sets the title and message from resources, and the two setters add the positive and
 * negative buttons.
 */
package com.ixtatia.android.ui.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * An alert with a title and a message from resources; the buttons are set before show().
 */
open class CustomAlertDialog protected constructor(context: Context) : AlertDialog(context) {

    /** Sets the positive button. */
    fun setOnClickListener(@StringRes text: Int, listener: DialogInterface.OnClickListener?) {
        // The button text is resolved from the resource right away. A null listener still gives a
        // button that closes the dialog when pressed.
        setButton(BUTTON_POSITIVE, context.getString(text), listener)
    }

    /**
     * Same as the positive setter but for the negative slot; calling either twice replaces that
     * button.
     */
    fun setOnNegativeClickListener(@StringRes text: Int, listener: DialogInterface.OnClickListener?) {
        setButton(BUTTON_NEGATIVE, context.getString(text), listener)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, @StringRes title: Int, @StringRes message: Int): CustomAlertDialog =
            CustomAlertDialog(context).apply {
                // The title is passed as a resource id, while the message is resolved to a string
                // first.
                setTitle(title)
                setMessage(context.getString(message))
            }
    }
}
