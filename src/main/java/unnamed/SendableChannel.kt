/*
 * Declares a channel that values can be sent or offered to, and that can be closed and counted.
 */
package unnamed

interface SendableChannel<T> : SharedChannel<T>, SuspendConsumer<T> {
    override suspend operator fun invoke(value: T)

    fun close()

    fun offer(element: T): Boolean

    fun count(): ValueHolder<Int>
}
