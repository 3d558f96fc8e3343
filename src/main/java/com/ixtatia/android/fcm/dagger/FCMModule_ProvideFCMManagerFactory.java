/*
 * Dagger factory supplying an FcmManager by calling the module's provider method and throwing
 * NullPointerException if it returns null.
 */
package com.ixtatia.android.fcm.dagger;

import unnamed.FcmManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FCMModule_ProvideFCMManagerFactory implements Factory<FcmManager> {
  private final FCMModule module;

  public FCMModule_ProvideFCMManagerFactory(FCMModule module) {
    this.module = module;
  }

  @Override
  public FcmManager get() {  
    return provideFCMManager(module);
  }

  /**
   * Static so a caller holding only the module can get the instance.
   */
  public static FcmManager provideFCMManager(FCMModule instance) {  
    return Preconditions.checkNotNull(
        instance.provideFCMManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
