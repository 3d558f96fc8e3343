/*
 * Queued service task that reports an activity's creation to the bound service, passing only one
 * nested entry of the saved state together with the task's elapsedRealtime.
 */
package unnamed;

import dagger.internal.Preconditions;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

final class ScreenCreatedCall extends ServiceTask {
    final ServiceWrapper service;
    final Bundle savedState;
    final Activity activity;

    ScreenCreatedCall(ServiceWrapper service, Bundle savedState, Activity activity) {
        super(service.serviceHolder, true);
        this.service = service;
        this.savedState = savedState;
        this.activity = activity;
    }

    @Override
    final void execute() throws RemoteException {
        // A null saved state stays null. Otherwise a fresh Bundle is sent, holding the nested
        // screen_service bundle only when that key maps to a Bundle and empty in every other case.
        Bundle bundle = null;
        if (savedState != null) {
            bundle = new Bundle();
            if (savedState.containsKey("com.google.app_measurement.screen_service")) {
                Object obj = this.savedState.get("com.google.app_measurement.screen_service");
                if (obj instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
                }
            }
        }
        Preconditions.checkNotNull(ServiceHolder.getService(this.service.serviceHolder)).onActivityCreated(ObjectWrapper.wrap(this.activity), bundle, this.elapsedRealtime);
    }
}
