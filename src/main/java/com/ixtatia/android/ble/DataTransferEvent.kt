package com.ixtatia.android.ble

/**
 * Sealed parent of data-transfer events; T is the payload type passed to BleEvent.
 */
internal sealed class DataTransferEvent<T> : BleEvent<T>()
