/*
 * Registers a FutureCanceller for the given future as this resumer's cancellation handler.
 */
package unnamed

import java.util.concurrent.Future

fun CancellableResumer<*>.bindFuture(future: Future<*>) {
    invokeOnCancellation(FutureCanceller(future))
}
