/*
 * Queued service task that forwards the activity, screen name and screen class to the bound
 * service's setCurrentScreen, stamped with the task's timestamp field.
 */
package unnamed;

import dagger.internal.Preconditions;

import android.app.Activity;
import android.os.RemoteException;

final class SetCurrentScreenCall extends ServiceTask {
    final ServiceHolder host;
    final Activity activity;
    final String screenName;
    final String screenClass;
    
    SetCurrentScreenCall(ServiceHolder host, Activity activity, String screenName, String screenClass) {
        super(host, true);
        this.host = host;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    final void execute() throws RemoteException {
        // checkNotNull throws when the holder has no service yet.
        Preconditions.checkNotNull(ServiceHolder.getService(host)).setCurrentScreen(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, timestamp);
    }
}
