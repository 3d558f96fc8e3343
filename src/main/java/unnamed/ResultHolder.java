package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class ResultHolder {
    private final Certificate task;

    /**
     * The Certificate is fixed at construction and returned unchanged by getTask.
     */
    public ResultHolder(Certificate task) {
        this.task = Preconditions.checkNotNull(task);
    }

    public final Certificate getTask() {
        return this.task;
    }
}
