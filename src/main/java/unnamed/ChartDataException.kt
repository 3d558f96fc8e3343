/*
 * An unchecked exception type that can be thrown with or without a message.
 */
package unnamed

class ChartDataException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
}
