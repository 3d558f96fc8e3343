/*
 * Contract for an asynchronous operation that accepts completion listeners and can be cancelled.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;

interface PendingTask<TResult> {
    void addOnCompleteListener(OnCompleteListener<TResult> loadResult);

    void cancel();
}
