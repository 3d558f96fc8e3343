/*
 * Wraps a binder as an ApiProxyBase bound to the fitness goals interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class GoalsApiProxy extends ApiProxyBase {
    GoalsApiProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitGoalsApi");
    }
}
