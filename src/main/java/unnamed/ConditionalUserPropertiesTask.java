/*
 * Service task that asks the measurement service for conditional user properties, filtered by
 * origin and property name, and passes the answer to a BlockingBundleResult. execute throws
 * NullPointerException through checkNotNull when the client has no service. notifyNoResult
 * completes the callback with null instead of a result.
 */
package unnamed;

import dagger.internal.Preconditions;

import android.os.RemoteException;

final class ConditionalUserPropertiesTask extends ServiceTask {
    final MeasurementClient client;
    final String origin;
    final String propertyName;
    final BlockingBundleResult callback;

    ConditionalUserPropertiesTask(MeasurementClient measurementClient, String origin, String propertyName,
                                  BlockingBundleResult callback) {
        super(measurementClient, true);
        client = measurementClient;
        this.origin = origin;
        this.propertyName = propertyName;
        this.callback = callback;

    }

    @Override
    final void execute() throws RemoteException {
        Preconditions.checkNotNull(MeasurementClient.getService(client)).getConditionalUserProperties(origin, propertyName, callback);
    }

    @Override
    protected final void notifyNoResult() {
        callback.onReceiveResult(null);
    }
}
