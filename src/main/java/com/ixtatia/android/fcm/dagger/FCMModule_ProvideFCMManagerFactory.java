package com.ixtatia.android.fcm.dagger;

import com.ixtatia.android.fcm.FCMManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FCMModule_ProvideFCMManagerFactory implements Factory<FCMManager> {
  private FCMModule module;

  @Override
  public FCMManager get() {  
    return provideFCMManager(module);
  }

  /**
   * Fails fast with a NullPointerException if the module method returns null, so injection never
   * hands out a null manager.
   */
  public static FCMManager provideFCMManager(FCMModule instance) {  
    return Preconditions.checkNotNull(
        instance.provideFCMManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
