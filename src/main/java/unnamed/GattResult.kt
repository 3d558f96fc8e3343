package unnamed

import java.util.concurrent.CancellationException

/**
 * Outcome of a GATT connection attempt; callers must handle success, cancellation and failure
 * separately.
 */
sealed class GattResult {
    /**
     * Success, carrying the gatt.
     */
    data class Success(val gatt: GattConnection) : GattResult()

    /**
     * Canceled, carrying the cancellation cause.
     */
    data class Canceled(val cause: CancellationException) : GattResult()

    /**
     * Failure, carrying the error that occurred.
     */
    data class Failure(val cause: Throwable) : GattResult()
}
