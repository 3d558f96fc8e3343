/*
 * Receives values through a suspending emit call.
 */
package unnamed

public interface ValueEmitter<T> {
    public suspend fun emit(value: T)
}
