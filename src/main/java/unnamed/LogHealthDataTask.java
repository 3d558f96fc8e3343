/*
 * Task that, when run, gets the service from its client, fails if it is null, and logs a health
 * entry with code 5, the stored name and wrapped value, plus two wrapped nulls.
 */
package unnamed;

import android.os.RemoteException;

final class LogHealthDataTask extends ServiceTask {

    final HealthDataClient client;

    final String name;

    final Object value;


    LogHealthDataTask(HealthDataClient client, boolean flag, int code, String name, Object value, Object secondValue, Object thirdValue) {
        super(client, false);
        this.client = client;
        this.name = name;
        this.value = value;

    }

    @Override
    final void run()
            throws RemoteException {
        Preconditions2.requireNonNull(HealthDataClient.getService(client)).logHealthData(5, name, RemoteWrapper.wrap(value), RemoteWrapper.wrap(null), RemoteWrapper.wrap(null));
    }
}
