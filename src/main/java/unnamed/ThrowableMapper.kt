package unnamed

/**
 * Abstract lookup that returns a Throwable-to-Throwable function for a throwable class.
 */
abstract class ThrowableMapper {
    abstract fun findMapper(type: Class<out Throwable>): Function1<Throwable, Throwable>
}
