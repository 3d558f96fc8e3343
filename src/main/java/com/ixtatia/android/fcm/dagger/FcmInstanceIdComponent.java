/*
 * Injection contract that fills the dependencies of the given messaging service.
 */
package com.ixtatia.android.fcm.dagger;

import com.ixtatia.android.fcm.DranevikFirebaseMessagingService;

public interface FcmInstanceIdComponent {

    void inject(DranevikFirebaseMessagingService fcmInstanceIdService);
}
