/*
 * Chains one-time work requests: then adds a step and returns the next continuation, and enqueue
 * returns an Operation for the chain.
 */
package unnamed;

import androidx.work.OneTimeWorkRequest;

import java.util.Collections;
import java.util.List;

public abstract class WorkContinuation {

    public abstract WorkContinuation then(List<OneTimeWorkRequest> input);

    /**
     * Wraps the single input in an immutable one-element list and delegates to then(List).
     */
    public final WorkContinuation then(OneTimeWorkRequest input) {
        return then(Collections.singletonList(input));
    }

    public abstract Operation enqueue();

}
