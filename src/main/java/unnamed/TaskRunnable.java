/*
 * Runs one task for its owner and settles the owner's completion source with one outcome:
 * cancellation, an error or the executor's result.
 */
package unnamed;

final class TaskRunnable implements Runnable {
    final TaskOwner owner;
    final LoadResult task;

    TaskRunnable(TaskOwner owner, LoadResult task) {
        this.owner = owner;
        this.task = task;
    }


    @Override
    public final void run() {
        Object result;

        // A task already canceled is not executed; the completion source is canceled instead.
        if (task.isCanceled()) {
            TaskOwner.getCompletionSource(owner).cancel();
        } else {
            try {
                result = TaskOwner.getExecutor(owner).execute(task);
            } catch (TaskExecutionException e) {
                // An Exception cause is unwrapped so waiters see the underlying failure; any other
                // cause leaves the wrapper itself as the error.
                if (e.getCause() instanceof Exception) {
                    TaskOwner.getCompletionSource(owner).setError((Exception) e.getCause());
                    return;
                }

                TaskOwner.getCompletionSource(owner).setError(e);
                return;
            } catch (Exception e) {
                TaskOwner.getCompletionSource(owner).setError(e);
                return;
            }

            TaskOwner.getCompletionSource(owner).setResult(result);
        }
    }

}
