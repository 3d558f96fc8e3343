/*
 * An API call whose failed result is the failing Status itself; it requires, through
 * StateChecks.checkState, that this status is not a success.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

abstract class StatusResultCall extends ApiClientCall {
   StatusResultCall(GoogleApiClient client) {
      super(client);
   }

   @Override
   protected final ApiResult createFailedResult(Status status) {
      StateChecks.checkState(!status.isSuccess());
      return status;
   }
}
