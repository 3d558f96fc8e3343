/*
 * Wraps a string so its text form is enclosed in angle brackets.
 */
package unnamed

internal class AngleBracketed(@JvmField val value: String) {
    override fun toString(): String = "<$value>"
}
