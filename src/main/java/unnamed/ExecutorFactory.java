package unnamed;

import java.util.concurrent.Executor;

/**
 * Builds an ExecutorComponent from five providers, fetching a fresh value from each one every time
 * get() runs.
 */
public final class ExecutorFactory implements InstanceFactory<ExecutorComponent> {
   private final Provider2<Executor> executorProvider;
   private final Provider2<EventBusService> eventBusProvider;
   private final Provider2<ClockService> clockProvider;
   private final Provider2<StoreService> storeProvider;
   private final Provider2<LoggerService> loggerProvider;

   public ExecutorFactory(Provider2<Executor> executorProvider, Provider2<EventBusService> eventBusProvider, Provider2<ClockService> clockProvider, Provider2<StoreService> storeProvider, Provider2<LoggerService> loggerProvider) {
      this.executorProvider = executorProvider;
      this.eventBusProvider = eventBusProvider;
      this.clockProvider = clockProvider;
      this.storeProvider = storeProvider;
      this.loggerProvider = loggerProvider;
   }

   /**
    * Static factory with the same arguments as the constructor, so callers don't have to use new
    * directly.
    */
   public static ExecutorFactory create(Provider2<Executor> executorProvider, Provider2<EventBusService> eventBusProvider, Provider2<ClockService> clockProvider, Provider2<StoreService> storeProvider, Provider2<LoggerService> loggerProvider) {
      return new ExecutorFactory(executorProvider, eventBusProvider, clockProvider, storeProvider, loggerProvider);
   }

   /**
    * Builds the component straight from values that are already resolved, with no providers
    * involved.
    */
   public static ExecutorComponent newInstance(Executor executor, EventBusService eventBus, ClockService clock, StoreService store, LoggerService logger) {
      return new ExecutorComponent(executor, eventBus, clock, store, logger);
   }

   @Override
   public ExecutorComponent get() {
      // Each provider is read once per call and the values are passed in constructor order, so no
      // instances are shared between calls unless a provider itself returns the same one.
      return newInstance(this.executorProvider.get(), this.eventBusProvider.get(), this.clockProvider.get(), this.storeProvider.get(), this.loggerProvider.get());
   }
}
