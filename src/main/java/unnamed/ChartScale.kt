/*
 * Holds a scale value together with a start and end time in milliseconds, as a SealedBase subtype.
 */
package unnamed

class ChartScale(private val scale: Float, private val fromMillis: Long, private val toMillis: Long) : SealedBase()
