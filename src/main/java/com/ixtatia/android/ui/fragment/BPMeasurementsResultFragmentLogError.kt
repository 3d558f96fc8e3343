package com.ixtatia.android.ui.fragment

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Logs the throwable with Timber.
 */
private val BPMeasurementsResultFragment.logError: Consumer<Throwable>
        get() =  Consumer { throwable -> Timber.e(throwable) }
