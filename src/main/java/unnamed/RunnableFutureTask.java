/*
 * Runs the wrapped Runnable while storing the current thread in runner. If the Runnable throws,
 * the task is set to FINISHED and the error goes to RxPlugins.
 */
package unnamed;

public final class RunnableFutureTask extends DirectTask implements Runnable {
  public RunnableFutureTask(Runnable r) {
    super(r);
  }

  @Override
  public void run() {
    runner = Thread.currentThread();
    try {
      runnable.run();
      runner = null;
    } catch (Throwable e) {
      runner = null;
      lazySet(DirectTask.FINISHED);
      RxPlugins.onError(e);
    }
  }
}
