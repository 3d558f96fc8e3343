/*
 * Lets outside code set two fields of a BPMeasurementsResultFragment; each static method writes
 * one given value straight into the instance's field and returns nothing.
 */
package com.ixtatia.android.ui.fragment;

import unnamed.GoogleFitRepository;
import unnamed.WeatherProvider;

public final class BPMeasurementsResultFragment_MembersInjector {

    public static void injectGoogleFitApi(BPMeasurementsResultFragment instance, GoogleFitRepository googleFitApi) {
        instance.googleFitApi = googleFitApi;
    }

    public static void injectWeatherProvider(BPMeasurementsResultFragment instance, WeatherProvider weatherProvider) {
        instance.weatherProvider = weatherProvider;
    }
}
