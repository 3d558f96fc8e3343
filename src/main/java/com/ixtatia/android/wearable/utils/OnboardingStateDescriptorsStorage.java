/*
 * Maps an onboarding state number to the title, image and message resources shown for that state.
 * The table is filled once in a static initializer and is only read afterwards.
 */
package com.ixtatia.android.wearable.utils;

import android.util.SparseArray;

import com.ixtatia.android.wearable.R;

public class OnboardingStateDescriptorsStorage {

    private static final SparseArray<OnboardingStateDescription> descriptions;

    static  {
        // The initial capacity of 5 matches the five entries put below, whose keys are 0, 1, 2, 4
        // and 5.
        descriptions = new SparseArray<>(5);
        descriptions.put(0, new OnboardingStateDescription(R.string.turn_on_dranevik_arm_title, R.drawable.bpd_unroll_cuff_tutorial_step_watch, R.string.turn_on_dranevik_arm_message));
        descriptions.put(1, new OnboardingStateDescription(R.string.need_pairing_title, R.drawable.touch_to_pair, R.string.need_pairing_message));
        descriptions.put(2, new OnboardingStateDescription(R.string.reset_device_title, R.drawable.need_to_reset, R.string.reset_device_message));
        descriptions.put(4, new OnboardingStateDescription(R.string.connecting_title, R.drawable.connect, R.string.connecting_message));
        descriptions.put(5, new OnboardingStateDescription(R.string.refused_disconnect_title, R.drawable.refused_disconnect, R.string.refused_disconnect_message));
    }

    public static OnboardingStateDescription getOnboardingStateDescription(int onboardingState) {
        // SparseArray.get returns null for a key with no entry, such as 3 or any negative number,
        // so callers must handle a null description.
        return descriptions.get(onboardingState);
    }
}
