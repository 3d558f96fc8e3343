/*
 * A pending result tied to a GoogleApiClient whose failure path ignores the Status and returns the
 * result given to the constructor.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class ConstantPendingResult<R extends Result> extends BasePendingResult<R> {
    private final R result;

    public ConstantPendingResult(GoogleApiClient googleApiClient, R result) {
        super(googleApiClient);
        this.result = result;
    }

    @Override
    protected final R createFailedResult(Status status) {
        return this.result;
    }
}
