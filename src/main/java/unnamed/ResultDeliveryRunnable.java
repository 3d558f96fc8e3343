/*
 * Delivers a stored load result to the owning RequestManager's listener when run, holding the
 * owner's lock throughout. If no listener is set, the run does nothing and the result is dropped.
 */
package unnamed;

final class ResultDeliveryRunnable implements Runnable {

    final RequestManager owner;
    final LoadResult result;

    @Override
    final public void run() {
        synchronized (RequestManager.getLock(this.owner)) {
            final RequestManager owner = this.owner;
            // Both reads of the listener happen inside the lock, so code that clears it under the
            // same lock cannot do so between the check and the call.
            if (RequestManager.getListener(owner) != null) {
                RequestManager.getListener(owner).onSuccess(this.result.getResult());
            }
        }
    }

    ResultDeliveryRunnable(final RequestManager recordRequestTask, final LoadResult perRecordStreamerResult) {
        this.owner = recordRequestTask;
        this.result = perRecordStreamerResult;
    }
}
