/*
 * A contract for objects that accept a Sink and can be released.
 */
package unnamed

interface Releasable2 {
  fun release()

  fun setSink(sink: Sink)
}
