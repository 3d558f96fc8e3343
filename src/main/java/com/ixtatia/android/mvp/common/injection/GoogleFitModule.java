package com.ixtatia.android.mvp.common.injection;

/**
 * Builds the Google Fit clients, storage and repository of the application component.
 */
public class GoogleFitModule {
}
