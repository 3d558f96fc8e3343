/*
 * An Executor that posts every command to a main-looper Handler. Work runs later on the main
 * thread, in posting order, even when it is submitted from that thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs the given work on the main thread, after the current event. */
class UiExecutor private constructor(private val handler: Handler) : Executor {

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    companion object {
        @JvmStatic
        fun create() = UiExecutor(Handler(Looper.getMainLooper()))
    }
}
