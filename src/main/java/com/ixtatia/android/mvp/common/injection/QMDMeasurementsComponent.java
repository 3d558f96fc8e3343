/*
 * Provision methods the measurement screens call to pull the API Retrofit and its call handler,
 * plus the settings store of each device kind, from HtpSettingsStorage to
 * BloodPressureSettingsStorage. Each method is matched to a graph binding by its return type, and
 * method names play no part.
 */
package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.io.network.ApiCallHandler;
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage;
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage;
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage;
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage;

import retrofit2.Retrofit;

/**
 * The settings storage of the measurement devices and the cloud API client for the measurement
 * screens.
 */
public interface QMDMeasurementsComponent {

    Retrofit provideRetrofit();

    ApiCallHandler provideApiHandler();

    HtpSettingsStorage provideHtpStorage();

    GlucometerSettingsStorage provideGlucometerStorage();

    OximeterSettingsStorage provideOximeterStorage();

    BloodPressureSettingsStorage provideBloodPressureStorage();
}
