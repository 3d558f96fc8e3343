/*
 * Collects one connection result per requested API key and completes a TaskResultSource once every
 * key has reported. The constructor seeds a map with each key mapped to null, so duplicate keys
 * collapse and the pending count equals the number of distinct keys. Each putResult stores the
 * result and message and lowers the count by one. The call that brings the count to zero either
 * fails the task with an AvailabilityException over all results or succeeds it with the per-key
 * message map.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class ConnectionResultAggregator {
    private int pendingCount;
    private boolean hasFailure;
    private TaskResultSource<Map<ApiKey<?>, String>> callback;
    private CompactMap<ApiKey<?>, com.google.android.gms.common.ConnectionResult> connectionResults;
    private CompactMap<ApiKey<?>, String> errorMessages;

    public ConnectionResultAggregator(Iterable<ApiKey<?>> keys, TaskResultSource<Map<ApiKey<?>, String>> callback) {
        this.connectionResults = new CompactMap<>();
        this.errorMessages = new CompactMap<>();
        this.callback = callback;
        for (ApiKey<?> key : keys) {
            this.connectionResults.put(key, null);
        }
        this.pendingCount = this.connectionResults.size();
    }

    public final Set<ApiKey<?>> getRequestedKeys() {
        return this.connectionResults.keySet();
    }

    public final void putResult(ApiKey<?> key, com.google.android.gms.common.ConnectionResult result, String message) {
        this.connectionResults.put(key, result);
        this.errorMessages.put(key, message);
        this.pendingCount--;
        // Failure is sticky: once any result's isSuccess() is false, completion goes to setException.
        if (!result.isSuccess()) {
            this.hasFailure = true;
        }
        // Example with keys A and B: a successful A leaves the count at 1 and nothing completes. A
        // failed B then brings it to 0, so setException fires.
        if (this.pendingCount == 0) {
            if (this.hasFailure) {
                com.google.android.gms.common.api.AvailabilityException exception = new com.google.android.gms.common.api.AvailabilityException(this.connectionResults);
                this.callback.setException(exception);
                return;
            }
            this.callback.setResult(this.errorMessages);
        }
    }
}
