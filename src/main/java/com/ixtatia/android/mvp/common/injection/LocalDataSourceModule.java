package com.ixtatia.android.mvp.common.injection;

/**
 * Builds the local stores of the application component.
 */
public class LocalDataSourceModule {
}
