package com.ixtatia.android.mvp.common.util;

/**
 * The app-wide event bus that ApplicationModule provides.
 */
public class RxEventBus {
}
