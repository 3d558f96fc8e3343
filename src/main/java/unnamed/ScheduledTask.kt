/*
 * An abstract Runnable holding a mutable time in milliseconds and an ItemCounter.
 */
package unnamed

abstract class ScheduledTask(@JvmField var timeMillis: Long, @JvmField var zone: ItemCounter) : Runnable {

    constructor() : this(0, ItemCounters.DEFAULT) {

    }
}
