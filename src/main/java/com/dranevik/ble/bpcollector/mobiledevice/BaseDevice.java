/*
 * Holds what every cuff driver shares: the GATT UUIDs, the broadcast actions and extras, and the
 * step from a driver's report to a local broadcast. Callers use the public methods, each of which
 * forwards to one package-private abstract method that the driver in this package implements. The
 * driver reports back through the on... methods, which build an intent and send it inside the app
 * process. The callback gives the driver its context and lets it ask its owner to search again or
 * hear of a refused pairing.
 */
package com.dranevik.ble.bpcollector.mobiledevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.UUID;

import unnamed.ChargingStatusModel;
import unnamed.Logger;

/**
 * A blood pressure cuff driven by BPService: the commands the service gives it, and what the cuff
 * reports, sent on as the local broadcasts the screens follow (MEASUREMENT_VALUES with the
 * readings, DEVICE_INFO with battery, charging, cuff size, model and serial number).
 * <p>
 * The cuff's GATT profile: the measurement service (advertised) with the control characteristic
 * (commands, write and notify), the pressure characteristic (notified readings) and the device
 * command characteristic; the pairing service with the pairing status, model and serial number;
 * the standard battery service; the charging service whose characteristic notifies the answers to
 * the charging and cuff size queries.
 */
public abstract class BaseDevice {

    /**
     * The cuff's own UUIDs share one 128-bit base and differ only in the first group: 0001 to 0004
     * for the measurement service, 0010 and 0011 for pairing, 0020 and 0021 for charging.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("d0a20001-3c5e-4b6f-9a21-8e7c1b2f3a40");
    public static final UUID CONTROL_UUID = UUID.fromString("d0a20002-3c5e-4b6f-9a21-8e7c1b2f3a40");
    public static final UUID PRESSURE_UUID = UUID.fromString("d0a20003-3c5e-4b6f-9a21-8e7c1b2f3a40");
    public static final UUID DEVICE_COMMAND_UUID = UUID.fromString("d0a20004-3c5e-4b6f-9a21-8e7c1b2f3a40");
    public static final UUID PAIRING_SERVICE_UUID = UUID.fromString("d0a20010-3c5e-4b6f-9a21-8e7c1b2f3a40");
    public static final UUID PAIRING_UUID = UUID.fromString("d0a20011-3c5e-4b6f-9a21-8e7c1b2f3a40");
    /**
     * Model, serial number, battery service and battery level use standard 16-bit ids placed in
     * the Bluetooth base UUID.
     */
    public static final UUID MODEL_UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID SERIAL_NUMBER_UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARGING_SERVICE_UUID = UUID.fromString("d0a20020-3c5e-4b6f-9a21-8e7c1b2f3a40");
    public static final UUID CHARGING_UUID = UUID.fromString("d0a20021-3c5e-4b6f-9a21-8e7c1b2f3a40");

    public static final String ACTION_MEASUREMENT_VALUES = "com.dranevik.bleservice.Notifications.MEASUREMENT_VALUES";
    public static final String ACTION_MEASUREMENT_STARTED = "com.dranevik.bleservice.Notifications.MEASUREMENT_STARTED";
    public static final String EXTRA_SYS = "BP_SYS_VALUE";
    public static final String EXTRA_DIA = "BP_DIA_VALUE";
    public static final String EXTRA_PULSE = "BP_PULSE_VALUE";
    public static final String EXTRA_IHB = "BP_IHB_STATUS";
    public static final String EXTRA_LAST_READING = "BP_LASTREADING";
    public static final String EXTRA_RAW_DATA = "BP_RAW_DATA";

    /**
     * Every device-info report shares the DEVICE_INFO action; DEVICE_INFO_TYPE says which report
     * it is, and the type of DEVICE_INFO_VALUE follows it: String for battery, model and serial
     * number, int for cuff size, ChargingStatusModel for charging.
     */
    private static final String ACTION_DEVICE_INFO = "DEVICE_INFO";
    private static final String EXTRA_INFO_TYPE = "DEVICE_INFO_TYPE";
    private static final String EXTRA_INFO_VALUE = "DEVICE_INFO_VALUE";

    /** The cuff's owner: the service that gives it its context and hears of a failed pairing. */
    public interface DeviceCallback {
        Context getContext();

        /** Looks for the cuff again among the bonded devices, then by scanning. */
        void checkBondedDevices();

        /** The cuff refused the pairing; the device has already set status 6 or 8 and disconnected. */
        default void onPairingFailed() {
        }
    }

    protected final DeviceCallback callback;

    protected BaseDevice(DeviceCallback callback) {
        this.callback = callback;
    }

    abstract void connect(BluetoothDevice device);

    abstract void disconnect();

    public abstract boolean isConnected();

    abstract void release();

    abstract void startMeasurement();

    abstract void stopMeasurement();

    abstract void requestBatteryLevel();

    abstract void checkChargingStatus();

    abstract void requestCuffSize();

    abstract void requestDeviceModel();

    abstract void requestSerialNumber();

    abstract void sendControl(byte[] command);

    abstract void sendCommand(byte[] command);

    /**
     * Each public method only forwards to its package-private counterpart, so code outside this
     * package reaches the driver's work under these names alone.
     */
    public void readSerialNumber() {
        requestSerialNumber();
    }

    public void startMeasurements() {
        startMeasurement();
    }

    public void stopMeasurements() {
        stopMeasurement();
    }

    public void readBatteryStatus() {
        requestBatteryLevel();
    }

    public void readDeviceModel() {
        requestDeviceModel();
    }

    public void readChargingStatus() {
        checkChargingStatus();
    }

    public void readCuffSize() {
        requestCuffSize();
    }

    /**
     * Forwards to sendControl; no public method here reaches sendCommand.
     */
    public void sendRawCommand(byte[] command) {
        sendControl(command);
    }

    public void close() {
        release();
    }

    /**
     * A reading: the cuff pressure while measuring (lastReading false), then the result with its
     * pulse, irregular-heartbeat flag and the raw packets collected meanwhile (lastReading true).
     */
    void onPressureValues(Context context, int systolic, int diastolic, int pulse, boolean lastReading, int unit,
                          boolean irregular, boolean movement, byte[] packetData) {
        // unit and movement are only logged; neither goes into the broadcast.
        Logger.forTag("BLELib_BaseDevice").i("pressure %d/%d/%d last=%s unit=%d movement=%s", systolic, diastolic, pulse, lastReading, unit, movement);
        Intent intent = new Intent(ACTION_MEASUREMENT_VALUES)
                .putExtra(EXTRA_SYS, systolic)
                .putExtra(EXTRA_DIA, diastolic)
                .putExtra(EXTRA_PULSE, pulse)
                .putExtra(EXTRA_IHB, irregular)
                .putExtra(EXTRA_LAST_READING, lastReading);
        // Without packets the BP_RAW_DATA extra is left out, so a receiver reading it gets null
        // rather than an empty array.
        if (packetData != null) {
            intent.putExtra(EXTRA_RAW_DATA, packetData);
        }
        send(context, intent);
    }

    void onMeasurementStarted(Context context) {
        send(context, new Intent(ACTION_MEASUREMENT_STARTED));
    }

    void onBatteryLevel(Context context, int level, String model) {
        // The level goes as decimal text, so 85 arrives as the String "85", not as an int.
        send(context, info("BATTERY_STATUS_VALUE").putExtra(EXTRA_INFO_VALUE, String.valueOf(level)));
    }

    void onChargingStatus(Context context, Integer chargingStatus, Integer batteryLevel) {
        // A missing charging status becomes -1, outside the 0, 1, 2 of ChargingStatus, so
        // receivers can tell unknown from not charging; the battery level is passed on as it is,
        // null included.
        ChargingStatusModel value = new ChargingStatusModel(chargingStatus == null ? -1 : chargingStatus, batteryLevel);
        send(context, info("DEVICE_CHARGING_STATUS").putExtra(EXTRA_INFO_VALUE, value));
    }

    void onCuffSize(Context context, int cuffSize) {
        send(context, info("DEVICE_CUFF_SIZE").putExtra(EXTRA_INFO_VALUE, cuffSize));
    }

    /** The model is the last read of the set-up after pairing: the cuff is now ready to measure (11). */
    void onDeviceModel(Context context, String model) {
        send(context, info("DEVICE_MODEL_VALUE").putExtra(EXTRA_INFO_VALUE, model));
        // The model report is broadcast first, then the status is stored and announced in one
        // call, so BLEStatus and the screens see 11 right after the model arrives.
        DevicePreferences.getInstance(context).setState(context, 11, true);
    }

    void onSerialNumber(Context context, String serialNumber) {
        send(context, info("SERIAL_NUMBER_VALUE").putExtra(EXTRA_INFO_VALUE, serialNumber));
    }

    void onRawData(Context context, byte[] data) {
        // The data is only logged, by its length; null counts as 0 bytes and nothing is broadcast.
        Logger.forTag("BLELib_BaseDevice").i("raw data of %d bytes", data == null ? 0 : data.length);
    }

    private static Intent info(String type) {
        return new Intent(ACTION_DEVICE_INFO).putExtra(EXTRA_INFO_TYPE, type);
    }

    private static void send(Context context, Intent intent) {
        // LocalBroadcastManager keeps these intents inside the app process; only receivers
        // registered with it for the action get them.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
