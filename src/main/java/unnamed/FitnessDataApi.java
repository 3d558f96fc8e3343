/*
 * Declares deprecated calls that insert or read data of a given DataType through a
 * GoogleApiClient, each returning a pending result.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

@Deprecated
public interface FitnessDataApi {
    @SuppressLint({"InlinedApi"})

    PendingApiResult<Status> insertData(GoogleApiClient googleApiClient, DataType dataType);

    PendingApiResult<StatusResult> readData(GoogleApiClient googleApiClient, DataType dataType);

}
