/*
 * Blocks work that needs a connected network, reading the network status tracker from
 * ConstraintTrackerRegistry.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public class NetworkConnectedController extends WorkConstraintController<NetworkStatus> {
   public NetworkConnectedController(Context context, BackgroundTaskExecutor taskExecutor) {
      super(ConstraintTrackerRegistry.getInstance(context, taskExecutor).getNetworkStatusTracker());
   }

   @Override
   boolean hasConstraint(WorkSpecification workSpec) {
      return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
   }

   @Override
   boolean isConstrained(NetworkStatus status) {
      boolean constrained;
      // From API 26 a connection must also be validated. For example, connected but unvalidated
      // Wi-Fi still blocks the work, while below 26 being connected is enough.
      if (Build.VERSION.SDK_INT >= 26) {
         if (status.isConnected() && status.isValidated()) {
            constrained = false;
         } else {
            constrained = true;
         }
      } else {
         // XOR with true negates the value, so being connected gives false, meaning the work is
         // not constrained.
         constrained = status.isConnected() ^ true;
      }

      return constrained;
   }
}
