/*
 * Advances Robolectric's main looper until a test's condition holds.
 */
package com.ixtatia.android

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper (100 ms of its clock at a time) until done, for at most 60 s (a busy machine
 * is slow); a condition that throws counts as not done yet. [each] runs before every turn (such as
 * StartedServices.run, for the services the app started).
 */
@JvmOverloads
fun idleUntil(each: () -> Unit = {}, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 60_000
    // The deadline is wall time, so it bounds real waiting however far the looper's clock runs. A
    // condition already true returns without one turn.
    while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < deadline) {
        each()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}
