/*
 * Lock contract: a suspending lock and a non-suspending unlock, both taking an optional owner.
 */
package unnamed

public interface Mutex {

    public val isLocked: Boolean

    public suspend fun lock(owner: Any? = null)

    public fun unlock(owner: Any? = null)
}
