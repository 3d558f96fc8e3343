/*
 * Dagger members injector that fills the service's package-visible registrationRepository field.
 * injectMembers takes a value from the provider on each call. The static
 * injectRegistrationRepository lets a component assign an instance directly, which is why the
 * field cannot be private.
 */
package com.ixtatia.android.fcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.RegistrationRepository;

public final class DranevikFirebaseMessagingService_MembersInjector implements MembersInjector<DranevikFirebaseMessagingService> {
  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  public DranevikFirebaseMessagingService_MembersInjector(Provider<RegistrationRepository> registrationRepositoryProvider) {
    this.registrationRepositoryProvider = registrationRepositoryProvider;
  }

  public static MembersInjector<DranevikFirebaseMessagingService> create(Provider<RegistrationRepository> registrationRepositoryProvider) {
    return new DranevikFirebaseMessagingService_MembersInjector(registrationRepositoryProvider);
  }

  @Override
  public void injectMembers(DranevikFirebaseMessagingService instance) {
    injectRegistrationRepository(instance, registrationRepositoryProvider.get());
  }

  public static void injectRegistrationRepository(DranevikFirebaseMessagingService instance,
      RegistrationRepository registrationRepository) {
    instance.registrationRepository = registrationRepository;
  }
}
