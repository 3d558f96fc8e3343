/*
 * Built only through Builder, which insists on an FCMModule; inject then fills the messaging
 * service's registration repository from that module.
 */
package unnamed;

import com.ixtatia.android.fcm.DranevikFirebaseMessagingService;
import com.ixtatia.android.fcm.DranevikFirebaseMessagingService_MembersInjector;
import com.ixtatia.android.fcm.dagger.FCMModule;
import com.ixtatia.android.fcm.dagger.FCMModule_ProvideFCMManagerFactory;
import com.ixtatia.android.fcm.dagger.FcmInstanceIdComponent;

import dagger.internal.Preconditions;

/**
 * Dagger component for the messaging service: a new registration repository from FCMModule on
 * each injection.
 */
public final class DaggerFcmComponent implements FcmInstanceIdComponent {
  private final FCMModule fCMModule;

  /**
   * Only the builder creates the component, so the module is always set.
   */
  private DaggerFcmComponent(FCMModule fCMModuleParam) {
    this.fCMModule = fCMModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(DranevikFirebaseMessagingService fcmInstanceIdService) {
    injectDranevikFirebaseMessagingService(fcmInstanceIdService);
  }

  private DranevikFirebaseMessagingService injectDranevikFirebaseMessagingService(
      DranevikFirebaseMessagingService instance) {
    // The module's provider runs once per inject call; nothing is cached in the component.
    DranevikFirebaseMessagingService_MembersInjector.injectRegistrationRepository(instance, FCMModule_ProvideFCMManagerFactory.provideFCMManager(fCMModule));
    return instance;
  }

  public static final class Builder {
    private FCMModule fCMModule;

    private Builder() {
    }

    public Builder module(FCMModule fCMModule) {
      // A null module fails at once here rather than later at build.
      this.fCMModule = Preconditions.checkNotNull(fCMModule);
      return this;
    }

    public FcmInstanceIdComponent build() {
      // Throws IllegalStateException when module was never called.
      Preconditions.checkBuilderRequirement(fCMModule, FCMModule.class);
      return new DaggerFcmComponent(fCMModule);
    }
  }
}
