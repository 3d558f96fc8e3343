package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerHooks {
    /**
     * Handlers are volatile and are read once into a local, so a concurrent change cannot swap
     * them between the null check and the call.
     */
    private static volatile ThrowingFunction<Callable<RxScheduler>, RxScheduler> schedulerInitHandler;

    private static volatile ThrowingFunction<RxScheduler, RxScheduler> schedulerHandler;

    /**
     * Rethrows any Throwable, checked ones included, through ExceptionHelper.propagate.
     */
    static <T, R> R applyUnchecked(ThrowingFunction<T, R> function, T obj) {
        try {
            return function.apply(obj);
        } catch (Throwable th) {
            throw ExceptionHelper.propagate(th);
        }
    }

    /**
     * A handler that returns null fails with NullPointerException.
     */
    static RxScheduler applyInitHandler(ThrowingFunction<Callable<RxScheduler>, RxScheduler> function, Callable<RxScheduler> callable) {
        return Objects.requireNonNull((RxScheduler) unnamed.SchedulerHooks.applyUnchecked(function, callable), "Scheduler Callable returned null");
    }

    static RxScheduler callScheduler(Callable<RxScheduler> callable) {
        try {
            return Objects.requireNonNull(callable.call(), "Scheduler Callable returned null");
        } catch (Throwable th) {
            throw ExceptionHelper.propagate(th);
        }
    }

    public static RxScheduler initScheduler(Callable<RxScheduler> callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        ThrowingFunction<Callable<RxScheduler>, RxScheduler> function = unnamed.SchedulerHooks.schedulerInitHandler;
        if (function == null) {
            return unnamed.SchedulerHooks.callScheduler(callable);
        }
        return unnamed.SchedulerHooks.applyInitHandler(function, callable);
    }

    public static RxScheduler decorateScheduler(RxScheduler rxScheduler) {
        Objects.requireNonNull(rxScheduler, "scheduler == null");
        ThrowingFunction function = unnamed.SchedulerHooks.schedulerHandler;
        // Without a handler the scheduler is returned unchanged.
        if (function == null) {
            return rxScheduler;
        }
        return (RxScheduler) unnamed.SchedulerHooks.applyUnchecked(function, rxScheduler);
    }
}
