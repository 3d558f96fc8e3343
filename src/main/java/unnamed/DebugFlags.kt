/*
 * Process-wide flags read once from system properties, plus a shared atomic counter starting at
 * zero.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong

val ASSERTIONS_ENABLED: Boolean = false

/**
 * Null, "off" or "auto" mean false; "on" or empty mean true; anything else throws during
 * initialization.
 */
val DEBUG: Boolean =
        when (val value = SystemProperties.getProperty("kotlinx.coroutines.debug")) {
            null, "off", "auto" -> false
            "on", "" -> true
            else ->
                    error(
                            "System property 'kotlinx.coroutines.debug' has unrecognized value '$value'"
                    )
        }

val RECOVER_STACK_TRACES: Boolean =
        DEBUG && SystemProperties.getBoolean("kotlinx.coroutines.stacktrace.recovery", true)

val ID_COUNTER: AtomicLong = AtomicLong(0L)
