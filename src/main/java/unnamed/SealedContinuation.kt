/*
 * Abstract base joining MainDispatcherBase with Delay; being sealed, it is never instantiated
 * directly.
 */
package unnamed

sealed class SealedContinuation : MainDispatcherBase(), Delay
