/*
 * Immutable holder of three Android resource ids for one onboarding screen: a title string, an
 * image drawable and a message string.
 */
package com.ixtatia.android.wearable.utils;

public class OnboardingStateDescription {

    public final int titleResource;
    public final int imageResource;
    public final int messageResource;

    public OnboardingStateDescription(int titleResource, int imageResource, int messageResource) {
        this.titleResource = titleResource;
        this.imageResource = imageResource;
        this.messageResource = messageResource;
    }
}
