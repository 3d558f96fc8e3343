/*
 * Turns the app's cuff requests into explicit start intents for the cuff service, named by class
 * string, each with one DEVICE_COMMAND code; results come back as local broadcasts, not as return
 * values. Static helpers stop the service, reset the stored status and build the one cuff driver
 * the service uses.
 */
package com.dranevik.ble.bpcollector.mobiledevice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Sends commands to the blood pressure cuff through BPService: each command is a start intent
 * with the action and the DEVICE_COMMAND code that BPService.handleMessage reads.
 */
public class MobileDeviceFactory {

    private static final String SERVICE_CLASS = "com.dranevik.ble.bpcollector.mobiledevice.BPService";
    private static final String ACTION_DEVICE_COMMANDS = "com.dranevik.bleservice.Notifications.DEVICE_COMMANDS";

    /**
     * These are the DEVICE_COMMAND values the service reads, so each must keep the number the
     * service expects.
     */
    private static final int SERIAL_STRING_COMMAND = 0;
    private static final int SCAN_AND_CONNECT_COMMAND = 1;
    private static final int START_MEASUREMENTS_COMMAND = 2;
    private static final int STOP_MEASUREMENTS_COMMAND = 3;
    private static final int GET_BATTERY_STATUS_COMMAND = 4;
    private static final int REMOVE_BOND_COMMAND = 5;
    private static final int GET_CHARGING_STATUS_COMMAND = 11;

    private final Context context;

    public MobileDeviceFactory(Context context) {
        // The application context keeps this sender from holding an Activity however long it is
        // kept.
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the service on the handler's thread and has it find the cuff, by address when one is
     * given, else by name, else any ARM cuff; it connects unless already connected.
     */
    public void scanAndConnect(Handler handler, String deviceName, String deviceAddress) {
        // The intent is built now, on the caller's thread, and only started later from the
        // handler's thread; the method returns before the service is asked.
        final Intent intent = createCommand(context, SCAN_AND_CONNECT_COMMAND)
                .putExtra("DEVICE_NAME", deviceName)
                .putExtra("DEVICE_ADDRESS", deviceAddress);
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startService(intent);
            }
        });
    }

    public void startMeasurement() {
        context.startService(createCommand(context, START_MEASUREMENTS_COMMAND));
    }

    public void stopMeasurement() {
        context.startService(createCommand(context, STOP_MEASUREMENTS_COMMAND));
    }

    /** Forgets the paired cuffs and disconnects. */
    public void resetDevice() {
        context.startService(createCommand(context, REMOVE_BOND_COMMAND));
    }

    /**
     * The serial number, then the battery level (and, on the A200, charging status and cuff size)
     * come back in DEVICE_INFO broadcasts.
     */
    public void requestDeviceInfo() {
        // Two separate start requests, serial number first; the service receives them one after
        // another in this order.
        context.startService(createCommand(context, SERIAL_STRING_COMMAND));
        context.startService(createCommand(context, GET_BATTERY_STATUS_COMMAND));
    }

    /**
     * The serial number comes back in a DEVICE_INFO broadcast.
     */
    public void getSerialNumber() {
        context.startService(createCommand(context, SERIAL_STRING_COMMAND));
    }

    /**
     * The charging state comes back in a DEVICE_INFO broadcast (DEVICE_CHARGING_STATUS).
     */
    public void getChargingStatus() {
        context.startService(createCommand(context, GET_CHARGING_STATUS_COMMAND));
    }

    /** The driver of the cuff that BPService talks to. */
    public static BaseDevice create(BaseDevice.DeviceCallback callback) {
        return new DranevikBleDevice(callback);
    }

    /**
     * Readies the cuff's service for an onboarding: a service still running from an earlier
     * connection stops, so that the onboarding's scan starts from the cuff's disconnected status.
     */
    public static void initialize(Context context) {
        // The service is stopped before the status is reset, and 2 is stored without a broadcast,
        // so the screens and BLEStatus are not told of it.
        stopMeasurementService(context);
        DevicePreferences.getInstance(context).setState(context, 2, false);
    }

    public static void stopMeasurementService(Context context) {
        // An explicit intent by class name; stopping a service that is not running does nothing.
        context.stopService(new Intent().setClassName(context, SERVICE_CLASS));
    }

    private static Intent createCommand(Context context, int command) {
        // Action, target class and command code together make one request; any extras a caller
        // adds travel with it.
        return new Intent(ACTION_DEVICE_COMMANDS)
                .setClassName(context, SERVICE_CLASS)
                .putExtra("DEVICE_COMMAND", command);
    }
}
