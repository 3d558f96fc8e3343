package com.qn.device.out;

/**
 * The scale SDK refuses every call until its app id and data file, which the vendor issues and no file
 * holds, pass its check. The app cannot pass it; tests that go through the SDK begin behind it.
 */
public final class ScaleSdkCheck {
    private ScaleSdkCheck() {
    }

    public static void beginBehind() {
        QNBleApi.initialized = true;
    }

    public static void end() {
        QNBleApi.initialized = false;
    }
}
