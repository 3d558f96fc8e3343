/*
 * Turns each fitness data request into a call object and hands it to the client's a method,
 * returning its pending result instead of waiting for an answer. Every call gets this instance and
 * the same client.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

public final class GoogleFitDataApi implements FitnessDataApiContract {

    /**
     * Used by readData; the flag goes to ReadDataCall, and readData always passes false.
     */
    private final PendingApiResult readDataInternal(GoogleApiClient apiClient, DataType dataType, boolean useServer) {
        return apiClient.a(new unnamed.ReadDataCall(this, apiClient, dataType, useServer));
    }

    @Override
    public final PendingApiResult<Status> unregisterListener(GoogleApiClient apiClient, ListenerRegistration listener) {
        return apiClient.a(new unnamed.UnregisterListenerCall(this, apiClient, listener));
    }

    @Override
    public final PendingApiResult<DataTypeReadResult> readData(GoogleApiClient apiClient, DataType dataType) {
        return readDataInternal(apiClient, dataType, false);
    }

    @Override
    public final PendingApiResult<DataSourcesResult> readSessions(GoogleApiClient apiClient, DataSourcesRequest request) {
        return apiClient.a(new unnamed.DataSourcesCall(this, apiClient, request));
    }

    @Override
    public final PendingApiResult<Status> insertData(GoogleApiClient apiClient, DataSet dataSet) {
        // These checks run before the call is built. A null or empty data set, or a null
        // getDataSource().m1(), fails immediately instead of through the pending result.
        Preconditions2.checkNotNull(dataSet, "Must set the data set");
        Preconditions2.checkArgument(!dataSet.getDataPoints().isEmpty(), "Cannot use an empty data set");
        Preconditions2.checkNotNull(dataSet.getDataSource().m1(), "Must set the app package name for the data source");
        // Passes false as the call's last argument; the preconditions above have already run by
        // this point.
        return apiClient.a(new unnamed.InsertDataCall(this, apiClient, dataSet, false));
    }

}
