/*
 * Factory contract for building an ExecutorService from a ThreadFactory and a requested thread
 * priority.
 */
package unnamed;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface PriorityExecutorFactory {
    ExecutorService create(ThreadFactory threadFactory, ThreadPriority threadPriority);
}
