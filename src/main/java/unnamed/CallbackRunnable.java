/*
 * Delivers a failed LoadResult's exception to the FailureCompletionListener's listener. It holds
 * that listener's lock so the null check and the call happen together.
 */
package unnamed;

final class CallbackRunnable implements Runnable {

  final FailureCompletionListener outer;
  final LoadResult result;

  @Override
  public final void run() {
    synchronized (FailureCompletionListener.getLock(outer)) {
      if (FailureCompletionListener.getListener(outer) != null) {
        FailureCompletionListener.getListener(outer)
            .onFailure(Preconditions2.checkNotNull(this.result.getException()));
      }
    }
  }

  CallbackRunnable(FailureCompletionListener completionListener, LoadResult loadResult) {
    this.outer = completionListener;
    this.result = loadResult;
  }
}
