/*
 * Copies the given data helper straight into the field of an already created service instance,
 * with no checks.
 */
package com.ixtatia.android.service;

import com.ixtatia.android.provider.WearableDataHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WearableCommunicationService_MembersInjector {
  public static void injectWearableDataHelper(WearableCommunicationService instance,
        WearableDataHelper wearableDataHelper) {
    instance.wearableDataHelper = wearableDataHelper;
  }
}
