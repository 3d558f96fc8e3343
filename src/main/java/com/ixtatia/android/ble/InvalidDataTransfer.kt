package com.ixtatia.android.ble

/**
 * Data-transfer event with no payload, distinct from DataTransferFailure, typed with Nothing.
 */
internal object InvalidDataTransfer : DataTransferEvent<Nothing>()
