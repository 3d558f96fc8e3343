// Plain stand-in for the scale vendor SDK's notifier of the dual-mode WSP service's stage (called
// here in package unnamed), which no registry serves: what the SDK does with the stage is in no file
// and no receiver in the tree listens for it, so it is only logged.
package unnamed;

import android.content.Context;

public final class ServiceNotifier {
    private ServiceNotifier() {
    }

    public static void publish(Context context, int stage) {
        Logger.log("ServiceNotifier: stage " + stage);
    }
}
