/*
 * Service task that reports the stored activity as stopped: execute gets the measurement service
 * from the holder's SDK, requires it to be non-null, and passes it the wrapped activity with the
 * task's timestamp.
 */
package unnamed;

import dagger.internal.Preconditions;

import android.app.Activity;
import android.os.RemoteException;

final class ActivityStoppedCallback extends ServiceTask {
    final Activity activity;
    final ActivityLifecycleListener binderHolder;

    ActivityStoppedCallback(ActivityLifecycleListener binderHolder, Activity activity) {
        super(binderHolder.sdk, true);
        this.binderHolder = binderHolder;
        this.activity = activity;
    }

    @Override
    final void execute() throws RemoteException {
        Preconditions.checkNotNull(MeasurementSdk.getService(this.binderHolder.sdk)).onActivityStopped(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
