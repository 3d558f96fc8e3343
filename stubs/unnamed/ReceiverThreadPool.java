// Stand-in for the scale vendor SDK's thread pools (called here in package unnamed), which no
// registry serves: the background executor the receivers parse advertisements on.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ReceiverThreadPool {
    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private ReceiverThreadPool() {
    }
}
