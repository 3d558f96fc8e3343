/*
 * Runnable that, when run, passes its stored work spec id and runtime extras to startWork on the
 * processor of the given WorkManagerImpl. It keeps no other state, so each run makes the same
 * call.
 */
package unnamed;

import androidx.work.WorkerParameters;

public class StartWorkRunnable implements Runnable {
    private WorkManagerImpl workManagerImpl;
    private WorkerParameters.a_2 runtimeExtras;
    private String workSpecId;

    public StartWorkRunnable(WorkManagerImpl workManagerImpl, String workSpecId, WorkerParameters.a_2 runtimeExtras) {
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = workSpecId;
        this.runtimeExtras = runtimeExtras;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.workManagerImpl.getProcessor().startWork(this.workSpecId, this.runtimeExtras);
    }
}
