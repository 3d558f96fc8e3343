/*
 * Shows or clears a TextInputLayout error message together with its error icon, so the two stay in
 * step.
 */
@file:JvmName("TextInputLayoutExtensionsKt")

package com.ixtatia.android.utils.ui

import com.ixtatia.android.R
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.showError(message: String) {
    error = message
    setErrorIconDrawable(R.drawable.error)
}

fun TextInputLayout.hideError() {
    error = null
    setErrorIconDrawable(null)
}
