/*
 * Each measurement kind (blood glucose, saturation, temperature) follows the same path. A Retrofit
 * service is created from the shared Retrofit. It is then wrapped with the ApiCallHandler in a
 * cloud data source. A second data source reads Samsung Health through the SamsungHealthProvider.
 * The graph must supply Retrofit, ApiCallHandler, Context and SamsungHealthProvider. No method
 * keeps state, so each call builds a new object.
 */
package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.ixtatia.android.datasources.saturation.SaturationSamsungHealthDataSource;
import com.ixtatia.android.datasources.temperature.TemperatureSamsungHealthDataSource;
import com.ixtatia.android.io.network.ApiCallHandler;
import com.ixtatia.android.io.network.services.BloodGlucoseService;
import com.ixtatia.android.io.network.services.SaturationService;
import com.ixtatia.android.io.network.services.TemperatureService;
import com.ixtatia.android.shealth.SamsungHealthProvider;

import retrofit2.Retrofit;

import com.ixtatia.android.datasources.glucose.BGDranevikDataSource;
import com.ixtatia.android.datasources.glucose.BGSamsungHealthDataSource;
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource;
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource;

/**
 * Builds the measurement services and the data sources that the import and export workers read
 * and write: the cloud API and Samsung Health, per measurement kind.
 */
public class WorkerModule {

    BloodGlucoseService provideBloodGlucoseService(Retrofit retrofit) {
        // retrofit.create builds an implementation from the interface's annotations, so it gets
        // the base URL, client and converters of the given Retrofit.
        return retrofit.create(BloodGlucoseService.class);
    }

    /**
     * Unlike the saturation and temperature cloud sources, this one is built without a Context.
     */
    BGDranevikDataSource provideBGDranevikDataSource(BloodGlucoseService service, ApiCallHandler apiCallHandler) {
        return new BGDranevikDataSource(service, apiCallHandler);
    }

    /**
     * Each Samsung Health source needs both the Context and the shared SamsungHealthProvider.
     */
    BGSamsungHealthDataSource provideBGSamsungHealthDataSource(Context context, SamsungHealthProvider samsungHealthProvider) {
        return new BGSamsungHealthDataSource(context, samsungHealthProvider);
    }

    /**
     * Uses the same Retrofit as the other services, so all three talk to one base URL.
     */
    SaturationService provideSaturationService(Retrofit retrofit) {
        return retrofit.create(SaturationService.class);
    }

    SaturationDranevikDataSource provideSaturationDranevikDataSource(Context context, SaturationService service, ApiCallHandler apiCallHandler) {
        return new SaturationDranevikDataSource(context, service, apiCallHandler);
    }

    SaturationSamsungHealthDataSource provideSaturationSamsungHealthDataSource(Context context, SamsungHealthProvider samsungHealthProvider) {
        return new SaturationSamsungHealthDataSource(context, samsungHealthProvider);
    }

    TemperatureService provideTemperatureService(Retrofit retrofit) {
        return retrofit.create(TemperatureService.class);
    }

    /**
     * Takes the Context along with the service and call handler, like the saturation cloud source.
     */
    TemperatureDranevikDataSource provideTemperatureDranevikDataSource(Context context, TemperatureService service, ApiCallHandler apiCallHandler) {
        return new TemperatureDranevikDataSource(context, service, apiCallHandler);
    }

    TemperatureSamsungHealthDataSource provideTemperatureSamsungHealthDataSource(Context context, SamsungHealthProvider samsungHealthProvider) {
        return new TemperatureSamsungHealthDataSource(context, samsungHealthProvider);
    }
}
