/*
 * Blocks work that needs an unmetered network, reading the network status tracker from
 * ConstraintTrackerRegistry.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public class NetworkUnmeteredController extends WorkConstraintController<NetworkStatus> {
   public NetworkUnmeteredController(Context context, BackgroundTaskExecutor taskExecutor) {
      super(ConstraintTrackerRegistry.getInstance(context, taskExecutor).getNetworkStatusTracker());
   }

   @Override
   boolean hasConstraint(WorkSpecification workSpec) {
      boolean required;
      // Applies to UNMETERED work, and to TEMPORARILY_UNMETERED work only on API 30 and up; below
      // 30, that type is not handled here.
      if (workSpec.constraints.getRequiredNetworkType() != NetworkType.UNMETERED && (Build.VERSION.SDK_INT < 30 || workSpec.constraints.getRequiredNetworkType() != NetworkType.TEMPORARILY_UNMETERED)) {
         required = false;
      } else {
         required = true;
      }

      return required;
   }

   @Override
   boolean isConstrained(NetworkStatus status) {
      boolean constrained;
      // Work may run only when the device is connected and the connection is not metered; a
      // metered connection or no connection keeps it blocked.
      if (status.isConnected() && !status.isMetered()) {
         constrained = false;
      } else {
         constrained = true;
      }

      return constrained;
   }
}
