/*
 * Dagger provider that builds a new AsyncReceiverWorker.Factory on each get() call, while create()
 * always returns the same shared, stateless provider instance.
 */
package com.ixtatia.android.io.network;

import dagger.internal.Factory;

public final class AsyncReceiverWorker_Factory_Factory implements Factory<AsyncReceiverWorker.Factory> {
  private static final AsyncReceiverWorker_Factory_Factory INSTANCE = new AsyncReceiverWorker_Factory_Factory();

  @Override
  public AsyncReceiverWorker.Factory get() {
    return new AsyncReceiverWorker.Factory();
  }

  public static AsyncReceiverWorker_Factory_Factory create() {
    return INSTANCE;
  }
}
