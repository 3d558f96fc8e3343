/*
 * Static hook points for schedulers: initScheduler calls the given Callable itself or, when an
 * init handler is set, passes the Callable to it, and decorateScheduler returns the scheduler
 * unchanged or whatever the scheduler handler makes of it. Null input is rejected with "scheduler
 * == null", and a null scheduler from a Callable or init handler with "Scheduler Callable returned
 * null".
 */
package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerHooks {
    private static volatile Function<Callable<Scheduler>, Scheduler> schedulerInitHandler;

    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    /**
     * Any Throwable, checked or not, is rethrown through Exceptions.propagate, so callers need no
     * throws clause.
     */
    static <T, R> R applyUnchecked(Function<T, R> function, T obj) {
        try {
            return function.apply(obj);
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> function, Callable<Scheduler> callable) {
        return Objects.requireNonNull(unnamed.SchedulerHooks.applyUnchecked(function, callable), "Scheduler Callable returned null");
    }

    static Scheduler callScheduler(Callable<Scheduler> callable) {
        try {
            return Objects.requireNonNull(callable.call(), "Scheduler Callable returned null");
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        // Reads the volatile field once so the null check and the call use the same handler.
        Function<Callable<Scheduler>, Scheduler> function = unnamed.SchedulerHooks.schedulerInitHandler;
        if (function == null) {
            return unnamed.SchedulerHooks.callScheduler(callable);
        }
        return unnamed.SchedulerHooks.applyInitHandler(function, callable);
    }

    public static Scheduler decorateScheduler(Scheduler rxScheduler) {
        Objects.requireNonNull(rxScheduler, "scheduler == null");
        Function function = unnamed.SchedulerHooks.schedulerHandler;
        if (function == null) {
            return rxScheduler;
        }
        return (Scheduler) unnamed.SchedulerHooks.applyUnchecked(function, rxScheduler);
    }
}
