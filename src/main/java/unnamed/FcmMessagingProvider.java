/*
 * Provides the module's Messaging instance to the dependency graph, failing with a
 * NullPointerException when the module returns null.
 */
package unnamed;

import dagger.internal.Factory;

import com.ixtatia.android.fcm.dagger.FCMModule;

public final class FcmMessagingProvider implements Factory<Messaging> {
  public static Messaging provideMessaging(FCMModule instance) {
    return DaggerPreconditions.checkNotNull(instance.getMessaging(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
