package com.ixtatia.android.fcm;

import dagger.MembersInjector;

import unnamed.RegistrationRepository;

/**
 * Sets the repository field directly, which is why the field is package-visible rather than
 * private.
 */
public final class DranevikFirebaseMessagingService_MembersInjector implements MembersInjector<DranevikFirebaseMessagingService> {
  public static void injectRegistrationRepository(DranevikFirebaseMessagingService instance,
      RegistrationRepository registrationRepository) {
    instance.registrationRepository = registrationRepository;
  }
}
