/*
 * Holds one Certificate, passed through Preconditions2.checkNotNull at construction and returned
 * by getTask.
 */
package unnamed;

public final class ResultHolder {
    private final Certificate task;

    public ResultHolder(Certificate task) {
        this.task = Preconditions2.checkNotNull(task);
    }

    public final Certificate getTask() {
        return this.task;
    }
}
