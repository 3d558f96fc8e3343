/*
 * Shared sentinel markers, each an AngleBracketed around a fixed name, exposed as plain static
 * fields so results can be compared against these single instances.
 */
package unnamed

@JvmField
val emptyMarker = AngleBracketed("EMPTY")

@JvmField
val offerSuccess = AngleBracketed("OFFER_SUCCESS")
@JvmField
val offerFailed = AngleBracketed("OFFER_FAILED")

@JvmField
val pollFailed = AngleBracketed("POLL_FAILED")

@JvmField
val enqueueFailed = AngleBracketed("ENQUEUE_FAILED")
@JvmField
val onCloseInvoked = AngleBracketed("ON_CLOSE_HANDLER_INVOKED")
