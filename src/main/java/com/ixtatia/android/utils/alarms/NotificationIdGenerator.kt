/*
 * Hands out increasing notification ids from one counter per process: the first is 8193, and the
 * count starts over when the process restarts.
 */
package com.ixtatia.android.utils.alarms

import java.util.concurrent.atomic.AtomicInteger

/**
 * Gives each schedule notification its own id, so that several do not replace each other.
 */
interface NotificationIdGenerator {

    fun nextId(): Int

    object Default : NotificationIdGenerator {
        private val lastId = AtomicInteger(FIRST_ID)

        override fun nextId(): Int = lastId.incrementAndGet()
    }

    companion object {
        // Above the push messages' fixed id (4097).
        private const val FIRST_ID = 8192
    }
}
