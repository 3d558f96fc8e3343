/*
 * A single shared ActionBase instance with no state or overrides of its own.
 */
package unnamed

object NoMeasurement : ActionBase()
