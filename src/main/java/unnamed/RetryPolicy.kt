/*
 * Decides whether an API result should be retried and how long to wait first. The Builder fixes
 * the base delay, the attempt cap and a predicate that by default accepts only failures. Each
 * accepted retry raises the shared attempt count, and nextDelay grows exponentially with it.
 * create() builds a policy with a cap of zero, so it never retries.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.pow

class RetryPolicy<T: DataHolder<T>> private constructor(
    private val maxAttempts: Int,
    private val delayMillis: Long,
    private val backoffMultiplier: Float,
    private val retryPredicate: (ApiResult<out T>) -> Boolean
) {
    private val attemptCount = AtomicInteger()

    val nextDelay: Long
        get() {
            // Base delay times multiplier to the attempt count, never below the base: 100 ms with
            // 2.0 after 3 attempts gives 800 ms, and the default 1.0 stays at 100 ms.
            return max((delayMillis * backoffMultiplier.toDouble().pow(attemptCount.get().toDouble())).toLong(), delayMillis)
        }

    fun shouldRetry(result: ApiResult<out T>): Boolean {
        if (!retryPredicate(result)) {
            return false
        }
        var attempt = attemptCount.get()
        // The compare-and-set loop increments only while below the cap, so concurrent callers
        // never push the count past maxAttempts. With a cap of 3, the first three calls return
        // true and the fourth returns false.
        while (attempt < maxAttempts && !attemptCount.compareAndSet(attempt, attempt + 1)) {
            attempt = attemptCount.get()
        }
        return attempt < maxAttempts
    }

    companion object {
        fun <T : DataHolder<T>> create(): RetryPolicy<T> {
            return Builder.newBuilder<T>(timeout = 0, timeUnit = TimeUnit.MILLISECONDS)
                .apply { setMaxAttempts(0) }
                .build()
        }
    }

    class Builder<T : DataHolder<T>> private constructor(
        private val timeout: Long,
        private val timeUnit: TimeUnit
    ) {

        /**
         * The value -1 means no cap was set, and build turns it into Int.MAX_VALUE.
         */
        private var maxAttempts = -1
        private var backoffMultiplier = 1.0f
        private var retryPredicate: (ApiResult<out T>) -> Boolean = { it is ApiResult.Failure }

        fun build(): RetryPolicy<T> {
            return RetryPolicy(
                    maxAttempts = if (maxAttempts == -1)
                        Int.MAX_VALUE
                    else
                        maxAttempts,
                    delayMillis = timeUnit.toMillis(timeout),
                    backoffMultiplier = backoffMultiplier,
                    retryPredicate = retryPredicate)
        }

        fun setMaxAttempts(attempts: Int) {
            maxAttempts = attempts
        }

        companion object {
            fun <T : DataHolder<T>> newBuilder(timeout: Long, timeUnit: TimeUnit): Builder<T> {
                return Builder(timeout, timeUnit)
            }
        }
    }
}
