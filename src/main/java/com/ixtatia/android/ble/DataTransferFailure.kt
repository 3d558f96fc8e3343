package com.ixtatia.android.ble

/**
 * Data-transfer event with no payload, one shared object typed with Nothing.
 */
internal object DataTransferFailure : DataTransferEvent<Nothing>()
