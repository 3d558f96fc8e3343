package unnamed

/**
 * Thrown where a `when` meets a state that the code does not expect.
 */
class UnexpectedStateException(message: String? = null) : IllegalStateException(message)
