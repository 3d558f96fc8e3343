package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link BaseResultReceiver} implementation that allows to block and wait for the value.
 * An interrupted wait yields {@code null}; after a timeout the currently held result is returned.
 */
public final class BlockingBundleResult extends BaseResultReceiver {
    private final AtomicReference resultHolder = new AtomicReference();
    /**
     * Guarded by the resultHolder monitor; once true, awaitBundle returns at once without waiting.
     */
    private boolean resultReady;

    /**
     * Casts the value stored under "r" in the bundle.
     *
     * @param bundle the bundle holding the value
     * @param clazz  the expected type
     * @return the cast value, or {@code null} if the bundle or the value is missing
     */
    public static final Object castBundleValue(Bundle bundle, Class clazz) {
        Object result = null;
        if (bundle != null) {
            Object value = bundle.get("r");
            if (value != null) {
                try {
                    result = clazz.cast(value);
                } catch (ClassCastException e) {
                    Log.w("AM", String.format("Unexpected object type. Expected, Received: %s, %s", clazz.getCanonicalName(), value.getClass().getCanonicalName()), e);
                    // A wrong type is logged and the ClassCastException is rethrown.
                    throw e;
                }
            }
        }
        return result;
    }

    /**
     * Wait for the result to be available
     *
     * @param timeoutMillis Time to block waiting for the result.
     * @return The result received
     */
    public final Bundle awaitBundle(long timeoutMillis) {
        synchronized (resultHolder) {
            // A single timed wait. On timeout the held value is returned, which is null if no
            // result arrived.
            if (!resultReady) {
                try {
                    resultHolder.wait(timeoutMillis);
                } catch (InterruptedException e) {
                    // Object.wait clears the interrupt flag when it throws.
                    return null;
                }
            }
            return (Bundle) resultHolder.get();
        }
    }

    /**
     * Wait for the result to be available
     *
     * @param timeoutMillis Time to block waiting for the result.
     * @return The string value of the result received
     */
    public final String awaitString(long timeoutMillis) {
        return (String) castBundleValue(awaitBundle(timeoutMillis), String.class);
    }

    @Override
    public final void onReceiveResult(Bundle bundle) {
        synchronized (resultHolder) {
            try {
                resultHolder.set(bundle);
                resultReady = true;
            } finally {
                // notify wakes only one waiter; any others wait out their timeout. It sits in
                // finally so the waiter is woken even if storing fails.
                resultHolder.notify();
            }
        }
    }
}
