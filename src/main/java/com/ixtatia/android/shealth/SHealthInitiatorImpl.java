/*
 * Sets up the Samsung Health SDK and its health data service behind the SDKInitiator interface,
 * sharing one instance across callers. init builds the Shealth object first and then the data
 * service object, each in turn. If either initialize call throws, the error is logged under the
 * Samsung Health tag and swallowed rather than passed to the caller.
 */
package com.ixtatia.android.shealth;

import android.content.Context;

import com.ixtatia.android.device_related_services.common.SDKInitiator;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.shealth.Shealth;

import timber.log.Timber;

public class SHealthInitiatorImpl implements SDKInitiator {


    private static SHealthInitiatorImpl instance;

    private Shealth shealth;
    private HealthDataService healthDataService;

    private SHealthInitiatorImpl() {
        //not allow to create
    }

    /**
     * Creates the single instance lazily on the first call and returns that same object
     * afterwards.
     */
    public static SDKInitiator getInstance() {
        if (instance == null) {
            instance = new SHealthInitiatorImpl();
        }
        return instance;
    }


    @Override
    public void init(Context context) {
        initShealth(context);
        initHealthDataService(context);
    }

    @Override
    public boolean isInitialized() {
        // Returns true once init has run, even if an initialize call failed, because each field is
        // assigned before its initialize is attempted.
        return shealth != null && healthDataService != null;
    }

    private void initShealth(Context context) {
        shealth = new Shealth();
        try {
            shealth.initialize(context);
        } catch (Exception e) {
            Timber.tag(ShealthUtils.SAMSUNG_HEALTH_TAG).e(e, "Cannot initialize Shealth sdk.");
        }
    }

    private void initHealthDataService(Context context){
        healthDataService = new HealthDataService();
        // Call the initialize method to connect to the Health data platform.
        try {
            healthDataService.initialize(context);
        } catch (Exception e) {
            Timber.tag(ShealthUtils.SAMSUNG_HEALTH_TAG).e(e, "This device does not support Samsung Digital Health");
        }
    }



}
