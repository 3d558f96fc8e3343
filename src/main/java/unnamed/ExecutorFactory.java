/*
 * Builds ExecutorComponent objects from five providers: an executor, an event bus, a clock, a
 * store and a logger. get reads one value from each provider in that order and passes them to
 * newInstance, which calls the constructor. create and newInstance also let callers build the
 * factory or the component directly.
 */
package unnamed;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements InstanceFactory<ExecutorComponent> {
   private final Provider<Executor> executorProvider;
   private final Provider<EventBusService> eventBusProvider;
   private final Provider<ClockService> clockProvider;
   private final Provider<StoreService> storeProvider;
   private final Provider<LoggerService> loggerProvider;

   public ExecutorFactory(Provider<Executor> executorProvider, Provider<EventBusService> eventBusProvider, Provider<ClockService> clockProvider, Provider<StoreService> storeProvider, Provider<LoggerService> loggerProvider) {
      this.executorProvider = executorProvider;
      this.eventBusProvider = eventBusProvider;
      this.clockProvider = clockProvider;
      this.storeProvider = storeProvider;
      this.loggerProvider = loggerProvider;
   }

   public static ExecutorFactory create(Provider<Executor> executorProvider, Provider<EventBusService> eventBusProvider, Provider<ClockService> clockProvider, Provider<StoreService> storeProvider, Provider<LoggerService> loggerProvider) {
      return new ExecutorFactory(executorProvider, eventBusProvider, clockProvider, storeProvider, loggerProvider);
   }

   /**
    * Needs no providers, so a component can be made from values already in hand.
    */
   public static ExecutorComponent newInstance(Executor executor, EventBusService eventBus, ClockService clock, StoreService store, LoggerService logger) {
      return new ExecutorComponent(executor, eventBus, clock, store, logger);
   }

   @Override
   public ExecutorComponent get() {
      // Every call builds a new ExecutorComponent; whether the services inside it are shared
      // depends on what each provider returns from get.
      return newInstance(this.executorProvider.get(), this.eventBusProvider.get(), this.clockProvider.get(), this.storeProvider.get(), this.loggerProvider.get());
   }
}
