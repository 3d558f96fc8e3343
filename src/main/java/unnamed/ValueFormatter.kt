/*
 * A single-method contract that turns a Double into display text.
 */
package unnamed

/**
 * Turns a measured value into the text a chart or cell shows.
 */
interface ValueFormatter {
    fun format(value: Double): String
}
