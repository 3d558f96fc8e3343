/*
 * Data-transfer event carrying a received value of type T, compared by value.
 */
package com.ixtatia.android.ble

internal data class SuccessfulDataTransfer<T>(val data: T) : DataTransferEvent<T>()
