/*
 * Fitness API call whose result is a plain Status. doExecute submits a StatusCallbackStub wrapping
 * this task to the bound fitness service, along with the client's request token.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class StatusResultTask extends FitnessStatusCall
{

    StatusResultTask(GoogleApiClient googleapiclient)
    {
        super(googleapiclient);
    }

    @Override
    protected final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient)
        throws RemoteException
    {
        FitnessGmsClient client = (FitnessGmsClient)anyClient;
        ((FitnessServiceBinder)client.getService()).submit(new StatusCallbackStub(this), client.getRequestToken());
    }

    @Override
    protected final Result createFailedResult(Status status)
    {
        // Status implements Result, so a failure is reported by returning the status itself.
        return status;
    }
}
