/*
 * Pairs the code and message a callback reports, returned by the suspending wrappers.
 */
package unnamed

data class QNBleApiResult(val code: Int, val message: String)
