/*
 * Supplies the SubscriptionManager by taking a Context from its provider on every get and calling
 * SubscriptionManagerModule.provideSubscriptionManager with it. That method constructs a new
 * SubscriptionPreferences each time and this factory stores none, so at this level two gets yield
 * two separate objects. A null from the module becomes a NullPointerException with the given
 * message.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

import unnamed.SubscriptionManager;

/**
 * Factory for the SubscriptionManager, built from a Context.
 */
public final class SubscriptionManagerModule_ProvideSubscriptionManagerFactory implements dagger.internal.Factory<SubscriptionManager> {
  private final SubscriptionManagerModule module;

  private final Provider<Context> contextProvider;

  public SubscriptionManagerModule_ProvideSubscriptionManagerFactory(SubscriptionManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionManager get() {
    return provideSubscriptionManager(module, contextProvider.get());
  }

  public static SubscriptionManagerModule_ProvideSubscriptionManagerFactory create(SubscriptionManagerModule module, Provider<Context> contextProvider) {
    return new SubscriptionManagerModule_ProvideSubscriptionManagerFactory(module, contextProvider);
  }

  public static SubscriptionManager provideSubscriptionManager(SubscriptionManagerModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSubscriptionManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
