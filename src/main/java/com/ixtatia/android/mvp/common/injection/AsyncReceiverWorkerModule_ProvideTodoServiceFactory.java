package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.TodoService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideTodoServiceFactory implements Factory<TodoService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideTodoServiceFactory(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TodoService get() {
    return provideTodoService(module, retrofitProvider.get());
  }

  public static AsyncReceiverWorkerModule_ProvideTodoServiceFactory create(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideTodoServiceFactory(module, retrofitProvider);
  }

  /**
   * Takes an already resolved Retrofit. If the module returns null, Preconditions.checkNotNull
   * throws NullPointerException with the given message.
   */
  public static TodoService provideTodoService(AsyncReceiverWorkerModule instance, Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideTodoService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
