package com.ixtatia.android.utils

/**
 * A measurement error's title and description for the user; both null for an unknown error code.
 */
data class ErrorMessage(val title: String?, val description: String?)
