package unnamed

import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

private object ThrowableFactoryCache : ThrowableMapper() {
    private val lock = ReentrantReadWriteLock()
    /**
     * Weak keys let unloaded exception classes drop out of the cache.
     */
    private val factories = WeakHashMap<Class<out Throwable>, Function1<Throwable, Throwable>>()

    override fun findMapper(exceptionClass: Class<out Throwable>): Function1<Throwable, Throwable> {
        val readLock = lock.readLock()

        val cached = try {
            readLock.lock()
            factories[exceptionClass]
        } finally {
            readLock.unlock()
        }

        if (cached != null) {
            return cached
        }

        val writeLock = lock.writeLock()
        // A thread that already holds the write lock can read and write freely, so it keeps its
        // read holds.
        val writeHoldCount = lock.writeHoldCount
        val readHoldCount =
            if (writeHoldCount == 0) lock.readHoldCount
            else 0

        // a read lock can't be upgraded, so the read locks held by this thread
        // are released before taking the write lock and re-acquired afterwards
        for (i in 0 until readHoldCount) {
            readLock.unlock()
        }

        try {
            writeLock.lock()

            // another thread may have created the factory in the meantime
            val existing = factories[exceptionClass]
            return if (existing != null) {
                existing
            } else {
                val created = ThrowableFactories.createFactory(exceptionClass)
                factories[exceptionClass] = created
                created
            }
        } finally {
            // The read holds are taken back before the write lock is released, so the thread never
            // ends up without a lock in between.
            repeat(readHoldCount) { readLock.lock() }
            writeLock.unlock()
        }
    }

}
