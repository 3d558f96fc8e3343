package com.ixtatia.android.ui.activity

/**
 * The host of the sign-in marketing pages: the sign-in screen, which the pages take their
 * activity as.
 */
interface SignActivityCallback
