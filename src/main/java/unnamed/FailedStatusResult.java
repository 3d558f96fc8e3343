package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

abstract class FailedStatusResult extends PendingApiCall {
    FailedStatusResult(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    /**
     * Failure results are allowed only for statuses where isSuccess() is false; any other status fails
     * the state check.
     */
    @Override
    protected final ApiResult createFailedResult(Status status) {
        StateChecks.checkState(!status.isSuccess());
        return status;
    }
}
