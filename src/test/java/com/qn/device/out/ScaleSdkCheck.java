package com.qn.device.out;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The scale SDK refuses every call until its app id and data file, which the vendor issues and no file
 * holds, pass its check in initSdk. The app cannot pass it; tests that go through the SDK begin behind
 * it: the SDK is marked initialised and listens for its connection events, as initSdk leaves it.
 */
public final class ScaleSdkCheck {
    private ScaleSdkCheck() {
    }

    public static void beginBehind(Context context) {
        try {
            Method register = QNBleApi.class.getDeclaredMethod("registerBleReceivers");
            register.setAccessible(true);
            register.invoke(QNBleApi.getInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        QNBleApi.initialized = true;
    }

    public static void end() {
        QNBleApi.initialized = false;
    }
}
