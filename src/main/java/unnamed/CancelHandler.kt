package unnamed

import kotlinx.coroutines.internal.b

/**
 * Subclasses are invoked as Throwable handlers; handle receives a nullable cause.
 */
abstract class CancelHandler : b(), Function1<Throwable, Unit> {

    abstract fun handle(cause: Throwable?)
}
