/*
 * Rejects parallelism levels below one, such as zero, with IllegalArgumentException.
 */
package unnamed

internal fun Int.checkParallelism() {
    require(this >= 1) { "Expected positive parallelism level, but got $this" }
}
