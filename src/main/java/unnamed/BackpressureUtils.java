/*
 * Lock-free helpers for an AtomicLong request counter in which Long.MAX_VALUE means unbounded:
 * additions saturate there instead of overflowing, and subtractions leave it alone. Each update
 * retries compare-and-set until no other thread has changed the value in between.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureUtils {
        public static long getAndAddCapped(AtomicLong requested, long n) {
            long r;
            long u;
            do {
                r = requested.get();
                if (r == Long.MAX_VALUE) {
                    break;
                }
                u = addCapped(r, n);
            } while (!requested.compareAndSet(r, u));

            // Returns the value seen before the add. For example, 5 plus 3 stores 8 and returns 5.
            return r;
        }

        /**
         * A result below zero is reported to RxJavaPlugins and stored as 0.
         */
        public static long produced(AtomicLong requested, long n) {
            long r;
            long u;
            do {
                r = requested.get();
                if (r == Long.MAX_VALUE) {
                    return Long.MAX_VALUE;
                }
                u = r - n;
                if (u < 0) {
                    RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                    u = 0;
                }
            } while (!requested.compareAndSet(r, u));

            return u;
        }

        public static long addCapped(long a, long b) {
            long u = a + b;
            // A sum of two non-negative longs that overflows wraps to a negative number, so the
            // result is capped at Long.MAX_VALUE.
            if (u < 0) {
                return Long.MAX_VALUE;
            }
            return u;
        }
    }
