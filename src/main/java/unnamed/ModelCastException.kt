/*
 * A ClassCastException subtype that takes only a message and can be subclassed.
 */
package unnamed

open class ModelCastException(message: String) : ClassCastException(message) {
}
