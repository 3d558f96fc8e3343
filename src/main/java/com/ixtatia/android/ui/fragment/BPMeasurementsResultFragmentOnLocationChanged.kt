package com.ixtatia.android.ui.fragment

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Despite the name, this only logs the throwable with Timber.
 */
private val BPMeasurementsResultFragment.onLocationChanged: Consumer<Throwable>
        get() =  Consumer { throwable -> Timber.e(throwable) }
