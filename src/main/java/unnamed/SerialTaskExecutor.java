/*
 * Runs callables one at a time, in submission order, on a given executor by chaining each onto the
 * one before it with the Tasks API. tailTask marks the end of the chain. enqueue and enqueueTask,
 * holding lock, attach the new work after it and then replace it with a continuation that ignores
 * the outcome, so a failed callable still lets the next one run. A thread-local flag, set by a
 * runnable submitted in the constructor, lets assertBackgroundThread tell whether the caller is on
 * the thread that ran that runnable.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class SerialTaskExecutor
{
  private final Executor executor;
  /**
   * Set to TRUE only on the thread that ran the constructor's runnable; on every other thread it
   * reads null.
   */
  private final ThreadLocal<Boolean> backgroundThread = new ThreadLocal();
  private final Object lock = new Object();
  /**
   * Starts as an already finished task, so the first enqueued callable can run at once.
   */
  private Task<Void> tailTask = Tasks.forResult(null);
  
  public SerialTaskExecutor(Executor paramExecutor)
  {
    executor = paramExecutor;
    // Marks the worker thread so that assertBackgroundThread can recognise it
    paramExecutor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        backgroundThread.set(Boolean.TRUE);
      }
    });
  }
  
  // Continues after the given task whatever its outcome, so one failure does not stop the queue
  private <T> Task<Void> createTailTask(Task<T> paramLoadResult)
  {
    return paramLoadResult.continueWith(executor, new Continuation<T, Void>()
    {
      @Override
      public Void then(Task<T> paramAnonymousLoadResult)
        throws Exception
      {
        return null;
      }
    });
  }
  
  private <T> Continuation<Void, T> wrapCallable(final Callable<T> paramCallable)
  {
    return new Continuation<Void, T>()
    {
      @Override
      public T then(Task<Void> paramAnonymousLoadResult)
        throws Exception
      {
        // The previous tail's result is ignored; it only sets the order.
        return paramCallable.call();
      }
    };
  }
  
  public void assertBackgroundThread()
  {
    if (isBackgroundThread()) {
      return;
    }
    throw new IllegalStateException("Not running on background worker thread as intended.");
  }
  
  public Executor getExecutor()
  {
    return executor;
  }
  
  private boolean isBackgroundThread()
  {
    return Boolean.TRUE.equals(backgroundThread.get());
  }
  
  Task<Void> enqueueRunnable(final Runnable paramRunnable)
  {
    return enqueue(new Callable<Void>()
    {
      @Override
      public Void call()
        throws Exception
      {
        paramRunnable.run();
        return null;
      }
    });
  }
  
  public <T> Task<T> enqueue(Callable<T> paramCallable)
  {
    // Holding the lock makes reading and replacing tailTask one step, so two callers cannot attach
    // to the same tail.
    synchronized (lock)
    {
      Task<T> localLoadResult = tailTask.continueWith(executor, wrapCallable(paramCallable));
      tailTask = createTailTask(localLoadResult);
      return localLoadResult;
    }
  }
  
  /**
   * Like enqueue, but the queue waits for the returned Task to finish, not just for the
   * callable to return.
   */
  public <T> Task<T> enqueueTask(Callable<Task<T>> paramCallable)
  {
    synchronized (lock)
    {
      Task<T> localLoadResult = tailTask.continueWithTask(executor, wrapCallable(paramCallable));
      tailTask = createTailTask(localLoadResult);
      return localLoadResult;
    }
  }
}
