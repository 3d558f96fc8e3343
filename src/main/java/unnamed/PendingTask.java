package unnamed;

/**
 * A task that delivers its result to listeners and can be cancelled.
 */
interface PendingTask<TResult> {
    void addOnCompleteListener(LoadResult<TResult> loadResult);

    void cancel();
}
