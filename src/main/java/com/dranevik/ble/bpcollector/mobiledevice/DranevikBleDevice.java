/*
 * Drives a Bluetooth LE blood pressure cuff over GATT. A connect call opens the link on a
 * background thread, then `onConnectionStateChange` builds a `CommandQueue` and starts service
 * discovery. Setup then reads a pairing characteristic, and its answer decides between enabling
 * notifications, polling, or disconnecting. A chain of descriptor-write callbacks then pulls
 * model, battery, charging and cuff size. Nearly every GATT operation is queued through
 * `gattHelper`, and most callbacks call `finishOperation` so the queue can issue the next one.
 * Pressure notifications are parsed and reported together with the raw command responses buffered
 * in `packetBuffer`, while cached device details and `DevicePreferences` state codes are shared
 * across callbacks.
 */
package com.dranevik.ble.bpcollector.mobiledevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import unnamed.CommandQueue;
import com.dranevik.ble.bpcollector.mobiledevice.raw.BpRawData;
import com.dranevik.ble.bpcollector.mobiledevice.raw.RawDataCollector;

import unnamed.BleGattCallbackListener;
import unnamed.DeviceInfoStore;
import unnamed.Logger;
import unnamed.PressureParser;
import unnamed.WeakGattCallback;

public class DranevikBleDevice extends BaseDevice implements CommandQueue.Callback, BleGattCallbackListener {
    /**
     * Holds the last `newState` from `onConnectionStateChange`; `isConnected` treats every other
     * state, including connecting and disconnecting, as connected.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * `onCharacteristicWrite` compares each value written to the control characteristic against
     * the start command to detect that a measurement began. `handleCommandResponse` tells replies
     * apart by the first byte of the query commands below (0x05 for charging, 0x03 for cuff size).
     */
    private static final byte[] START_MEASUREMENT_COMMAND = new byte[]{(byte) 0xf1, (byte) 0x01};
    private static final byte[] STOP_MEASUREMENT_COMMAND = new byte[]{(byte) 0xf1, (byte) 0x02};
    private static final byte[] CHARGING_QUERY_COMMAND = new byte[]{(byte) 0x05, (byte) 0x01};
    private static final byte[] CUFF_SIZE_QUERY_COMMAND = new byte[]{(byte) 0x03, (byte) 0x01};

    /**
     * Assigned first by `connectGatt` on its own thread, then replaced on STATE_CONNECTED; most
     * request methods do nothing while it is null.
     */
    private BluetoothGatt gatt;

    /**
     * Collects every non-null command response seen on the charging characteristic; it is drained
     * into the pressure result and cleared on start, stop, disconnect and disconnection, so the
     * data belongs to the current measurement.
     */
    private final RawDataCollector packetBuffer = new RawDataCollector();

    /**
     * A new queue is created on each STATE_CONNECTED and nulled on release, so every use is
     * null-checked and becomes a no-op while disconnected.
     */
    private CommandQueue gattHelper;

    /**
     * Volatile because the pairing timer thread increments it while GATT callbacks and `connect`
     * reset it to 0.
     */
    private volatile int pairingRetries;
    /**
     * Created lazily by `schedulePairingCheck` and cancelled when a pairing read lands in the
     * default branch of `handlePairingStatus`.
     */
    private Timer pairingTimer;

    /**
     * Cached device details; the request methods answer from these when set instead of reading
     * again, and `clearDeviceInfo` nulls them on connect and disconnect so a new device never
     * inherits old values.
     */
    private String serialNumber;
    private String deviceModel;
    private Integer batteryLevel;
    private Integer chargingStatus;
    private Integer cuffSize;

    /**
     * Clears the persisted reconnectable and charging flags; called when a connection starts and
     * on every disconnect path.
     */
    private void resetDeviceFlags(Context context) {
        DevicePreferences devicePreferences = DevicePreferences.getInstance(context);
        devicePreferences.setReconnectable(false);
        devicePreferences.setCharging(false);
    }

    private void clearDeviceInfo() {
        serialNumber = null;
        deviceModel = null;
        batteryLevel = null;
        chargingStatus = null;
        cuffSize = null;
    }

    /**
     * Resets pending operations before closing, then drops the reference so later helper calls
     * fall through their null checks.
     */
    private void releaseGattHelper() {
        if (gattHelper != null) {
            gattHelper.reset();
            gattHelper.close();
        }
        gattHelper = null;
    }

    @Override
    public void onStatusMessage(String message) {

    }

    /**
     * Inserts the MAC-to-model entry the first time and updates it afterwards, so a device keeps a
     * single record.
     */
    private void storeDeviceInfo(String mac, String model) {
        DeviceInfoStore db = DeviceInfoStore.get(getContext());

        if (!db.contains(mac)) {
            db.add(mac, model);
        } else {
            db.update(mac, model);
        }
    }

    public DranevikBleDevice(DeviceCallback callback) {
        super(callback);
    }

    /**
     * Wraps this object for `connectGatt`; `release` nulls this field.
     */
    private BluetoothGattCallback gattCallback = new WeakGattCallback(this);

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
        Logger.forTag("BLELib_BLEDevice").i("onCharacteristicRead: " + characteristic.getUuid() + " status=" + gattStatusName(status) + " " + Thread.currentThread().getName());

        UUID uuid = characteristic.getUuid();

        if (uuid.equals(PAIRING_UUID)) {
            pairingRetries = 0;

            if (characteristic.getValue() == null) {
                Logger.forTag("BLELib_BLEDevice").i("PAIRING_UUID value is null");
                disconnectGatt();
                handlePairingStatus(gatt, -1);
            } else {
                byte pairingStatus = characteristic.getValue()[0];
                Logger.forTag("BLELib_BLEDevice").i("PAIRING_UUID value: %s", pairingStatus);

                // The queue is freed before `handlePairingStatus` so the notification enables it
                // queues can run.
                finishOperation();
                handlePairingStatus(gatt, pairingStatus);
            }
        } else if (uuid.equals(BATTERY_UUID)) {
            readBatteryLevel(characteristic);
            // Only the "A200" model continues from a battery read to charging status, which
            // depends on the model having been read earlier in the setup chain.
            if ("A200".equals(deviceModel)) {
                checkChargingStatus();
            }
            finishOperation();

        } else if (uuid.equals(SERIAL_NUMBER_UUID)) {
            // a digits-only value is used as is, otherwise the raw bytes are converted
            byte[] bytes = characteristic.getValue();
            // A digits-only string is stored unchanged. Four or more non-digit bytes are stored as
            // hex. For shorter non-digit values the cache is left as it was, but the string is
            // still saved against the MAC and reported.
            if (bytes != null) {
                String value = characteristic.getStringValue(0);
                if (TextUtils.isDigitsOnly(value)) {
                    Logger.forTag("BLELib_BLEDevice").i("SERIAL_NUMBER_STRING sn=%s", value);
                    serialNumber = value;
                } else if (bytes.length >= 4) {
                    value = Logger.toHex(characteristic.getValue());
                    Logger.forTag("BLELib_BLEDevice").i("SERIAL_NUMBER_STRING sn=%s", value);
                    serialNumber = value;
                }
                finishOperation();
                saveDeviceAddress(gatt.getDevice().getAddress(), value);
                onSerialNumber(getContext(), value);
            } else {
                Logger.forTag("BLELib_BLEDevice").i("SERIAL_NUMBER_STRING = null");
            }

        } else if (uuid.equals(MODEL_UUID)) {
            // The model read is also saved against the MAC before the queue advances.
            readDeviceModel(characteristic);
            storeDeviceInfo(gatt.getDevice().getAddress(), deviceModel);
            finishOperation();
        } else {
            finishOperation();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Logger.forTag("BLELib_BLEDevice").i("onCharacteristicChanged %s", characteristic.getUuid());
        finishOperation();

        final UUID uuid = characteristic.getUuid();
        if (uuid.equals(PRESSURE_UUID)) {
            Logger.forTag("BLELib_BLEDevice").i("onCharacteristicChanged[BPD_PRESSURE_VALUES_CHARACTERISTICS]");
            PressureParser.Result result = PressureParser.parse(characteristic);
            byte[] packetData = null;
            if (result.hasPacketData) {
                packetData = packetBuffer.getRawData();
                packetBuffer.clear();
            }
            onPressureValues(getContext(), result.systolic, result.diastolic, result.pulse, result.hasPacketData, result.unit, result.irregular, result.movement, packetData);
        } else if (uuid.equals(BATTERY_UUID)) {
            readBatteryLevel(characteristic);
        } else if (uuid.equals(CHARGING_UUID)) {
            handleCommandResponse(characteristic);
        } else {
            onRawData(getContext(), characteristic.getValue());
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Logger.forTag("BLELib_BLEDevice").debug("onCharacteristicWrite status=" + status + "(" + (status == BluetoothGatt.GATT_SUCCESS) + ")");

        if (CONTROL_UUID.equals(characteristic.getUuid())) {
            final byte[] command = characteristic.getValue();
            if (Arrays.equals(START_MEASUREMENT_COMMAND, command)) {
                Logger.forTag("BLELib_BLEDevice").debug("The user has started measurement");
                onMeasurementStarted(getContext());
            }
        }
        finishOperation();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Logger.forTag("BLELib_BLEDevice").debug("onDescriptorWrite char " + descriptor.getCharacteristic().getUuid() + " status=" + status + "(" + (status == BluetoothGatt.GATT_SUCCESS) + ")");

        UUID uuid = descriptor.getCharacteristic().getUuid();

        if (uuid.equals(CHARGING_UUID)) {
            Logger.forTag("BLELib_BLEDevice").debug("Trying to request charging status");

            finishOperation();
            writeCharacteristic(SERVICE_UUID, CONTROL_UUID, CHARGING_QUERY_COMMAND, null);
        } else if (uuid.equals(BATTERY_UUID)) {
            byte[] value = descriptor.getValue();

            finishOperation();
            if (Arrays.equals(value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                requestBatteryLevel();
            }
        } else if (uuid.equals(PRESSURE_UUID)) {
            finishOperation();
            requestDeviceModel();
        } else {
            finishOperation();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Logger.forTag("BLELib_BLEDevice").debug("onServicesDiscovered");
        if (gatt.getDevice() != null) {
            doSetup();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger.forTag("BLELib_BLEDevice").debug("onConnectionStateChange status=" + gattStatusName(status) + ", newState=" + connectionStateName(newState));
        connectionState = newState;
        final DevicePreferences preferences = DevicePreferences.getInstance(getContext());

        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                Logger.forTag("BLELib_BLEDevice").debug("onConnectionStateChange STATE_CONNECTED )");
                gattHelper = new CommandQueue(getContext(), DranevikBleDevice.this, BaseDevice.SERVICE_UUID);
                this.gatt = gatt;
                gattHelper.setGatt(this.gatt);

                if (preferences.getState() == 11) {
                    break;
                }

                preferences.setState(getContext(), 9, true);
                startServiceDiscovery();

                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                Logger.forTag("BLELib_BLEDevice").debug("onConnectionStateChange STATE_DISCONNECTED");

                // reset device state to 'Not reconnectable'
                resetDeviceFlags(getContext());
                releaseGattHelper();
                clearDeviceInfo();

                packetBuffer.clear();
                gatt.close();
                final DevicePreferences devicePreferences = DevicePreferences.getInstance(getContext());
                devicePreferences.setState(getContext(), 2, true);

                break;
        }
        // Placed after the switch, so status 133 overwrites the state set above; a disconnect with
        // status 133 leaves state 133, not 2.
        if (status == 133) {
            preferences.setState(getContext(), status, true);

        }
    }

    private void disableBatteryNotify() {
        setBatteryNotification(false);
    }

    private void enableBatteryNotify() {
        setBatteryNotification(true);
    }

    /**
     * Battery notifications are switched by `handleChargingStatus`: on while charging, off
     * otherwise.
     */
    private void setBatteryNotification(boolean enable) {
        setNotification(enable, BATTERY_SERVICE_UUID, BATTERY_UUID);
    }

    /**
     * Queued through the helper; a no-op when no connection is set up.
     */
    private void setNotification(boolean notifyOn, UUID serviceId, UUID characteristicId) {
        if (gattHelper != null) {
            gattHelper.setNotification(serviceId, characteristicId, notifyOn);
        }
    }

    private Context getContext() {
        return callback.getContext();
    }

    /**
     * Used only for log text; unlisted values render as UNKNOWN[n].
     */
    private String connectionStateName(int newState) {
        String stateName;
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTING:
                stateName = "STATE_CONNECTING";
                break;
            case BluetoothProfile.STATE_CONNECTED:
                stateName = "STATE_CONNECTED";
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                stateName = "STATE_DISCONNECTING";
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                stateName = "STATE_DISCONNECTED";
                break;
            default:
                stateName = "UNKNOWN[" + newState + "]";
        }
        return stateName;
    }

    /**
     * Used only for log text; unlisted codes render as UNKNOWN[n].
     */
    private String gattStatusName(int status) {
        String statusName;
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                statusName = "GATT_SUCCESS";
                break;
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                statusName = "GATT_READ_NOT_PERMITTED";
                break;
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                statusName = "GATT_WRITE_NOT_PERMITTED";
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                statusName = "GATT_INSUFFICIENT_AUTHENTICATION";
                break;
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                statusName = "GATT_REQUEST_NOT_SUPPORTED";
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                statusName = "GATT_INSUFFICIENT_ENCRYPTION";
                break;
            case BluetoothGatt.GATT_INVALID_OFFSET:
                statusName = "GATT_INVALID_OFFSET";
                break;
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                statusName = "GATT_INVALID_ATTRIBUTE_LENGTH";
                break;
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                statusName = "GATT_CONNECTION_CONGESTED";
                break;
            case BluetoothGatt.GATT_FAILURE:
                statusName = "GATT_FAILURE";
                break;
            case 8:
                statusName = "GATT_CONN_TIMEOUT";
                break;
            default:
                statusName = "UNKNOWN[" + status + "]";
        }
        return statusName;
    }

    @Override
    void release() {
        gattCallback = null;
    }

    @Override
    void connect(final BluetoothDevice device) {
        resetDeviceFlags(getContext());
        clearDeviceInfo();

        pairingRetries = 0;

        new Thread(() -> DranevikBleDevice.this.connectGatt(device)).start();
    }

    /**
     * Setup starts by reading the pairing characteristic; the answer arrives in
     * `onCharacteristicRead` and goes to `handlePairingStatus`.
     */
    void doSetup() {
        Logger.forTag("BLELib_BLEDevice").i("do setup");
        readCharacteristic(PAIRING_SERVICE_UUID, PAIRING_UUID);
    }

    @Override
    public boolean isConnected() {
        return connectionState != BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Discovery results arrive in `onServicesDiscovered`.
     */
    void startServiceDiscovery() {
        Logger.forTag("BLELib_BLEDevice").i("discoverServices");
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    @Override
    void disconnect() {
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (Exception e) {
                Logger.forTag("BLELib_BLEDevice").e(e, "Error in disconnect() or close()");
            }
        } else {
            Logger.forTag("BLELib_BLEDevice").warn("mBluetoothGatt not initialized");
        }
        packetBuffer.clear();
        resetDeviceFlags(getContext());
        releaseGattHelper();
        clearDeviceInfo();
    }

    /**
     * Unlike `disconnect`, the queue is released only when a gatt exists and closing it did not
     * throw, and the packet buffer is left untouched.
     */
    void disconnectGatt() {
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
                releaseGattHelper();

            } catch (Exception e) {
                Logger.forTag("BLELib_BLEDevice").e(e, "Error in disconnect() or close()");
            }
        }
        resetDeviceFlags(getContext());
        clearDeviceInfo();
    }

    @Override
    void startMeasurement() {
        packetBuffer.clear();

        Logger.forTag("BLELib_BLEDevice").i("try to start measurement");
        writeCharacteristic(SERVICE_UUID, CONTROL_UUID, START_MEASUREMENT_COMMAND, PRESSURE_UUID);
    }

    @Override
    void stopMeasurement() {
        packetBuffer.clear();
        Logger.forTag("BLELib_BLEDevice").debug("stopMeasurement");
        writeCharacteristic(SERVICE_UUID, CONTROL_UUID, STOP_MEASUREMENT_COMMAND, null);
    }

    @Override
    void requestBatteryLevel() {
        if (gatt != null) {
            Logger.forTag("BLELib_BLEDevice").i("try to get battery level");

            if (batteryLevel == null) {
                readCharacteristic(BATTERY_SERVICE_UUID, BATTERY_UUID);
            } else {
                onBatteryLevel(getContext(), batteryLevel, deviceModel);
                if ("A200".equals(deviceModel)) {
                    checkChargingStatus();
                }
            }
        }
    }

    /**
     * The default branch, which includes the status labelled PAIRED (3), cancels any polling timer
     * and enables pressure notifications. Status 0 enables pressure and control notifications and
     * polls once a second while the state stays 7. Statuses 2 and -1 set states 8 and 6,
     * disconnect and report failure.
     */
    public void handlePairingStatus(BluetoothGatt gatt, int pairingStatus) {
        Logger.forTag("BLELib_BLEDevice").i("---- PAIRING STATUS == : " + pairingStatusName(pairingStatus) + ", " + this.gatt.getDevice().getBondState());

        switch (pairingStatus) {
            default:
                if (pairingTimer != null) {
                    pairingTimer.cancel();
                    pairingTimer = null;
                }
                startPairing();
                break;
            case 2:
                DevicePreferences.getInstance(getContext()).setState(getContext(), 8, true);
                disconnect();

                if (callback != null) {
                    callback.onPairingFailed();
                }
                break;
            case 0:
                DevicePreferences.getInstance(getContext()).setState(getContext(), 7, true);
                if (gattHelper != null) {
                    gattHelper.reset();
                    gattHelper.enableNotification(PRESSURE_UUID, true);
                    gattHelper.enableNotification(CONTROL_UUID, true);
                }
                schedulePairingCheck();
                break;
            case -1:
                DevicePreferences.getInstance(getContext()).setState(getContext(), 6, true);
                // close connection if it was open before
                disconnect();

                if (callback != null) {
                    callback.onPairingFailed();
                }
                break;
        }
    }

    /**
     * Names pairing statuses for the log line above only.
     */
    private String pairingStatusName(int pairingStatus) {
        String statusName;
        switch (pairingStatus) {
            case -1:
                statusName = "PAIRING_STATUS_NEED_PAIRING";
                break;
            case 0:
                statusName = "PAIRING_STATUS_NOT_PAIRED";
                break;
            case 3:
                statusName = "PAIRING_STATUS_PAIRED";
                break;
            case 2:
                statusName = "PAIRING_STATUS_NEED_RESET";
                break;
            default:
                statusName = "UNKNOWN[" + pairingStatus + "]";
                break;
        }
        return statusName;
    }

    /**
     * Resets the queue, then enables pressure notifications; the descriptor-write callback for
     * that continues with the model request.
     */
    void startPairing() {
        Logger.forTag("BLELib_BLEDevice").debug("Start pairing ");

        if (gatt != null) {
            if (gattHelper != null) {
                gattHelper.reset();
                gattHelper.enableNotification(PRESSURE_UUID, true);
            }
        } else {
            Logger.forTag("BLELib_BLEDevice").error("BluetoothGatt is null");
        }
    }

    @Override
    void checkChargingStatus() {
        if (gatt != null) {
            Logger.forTag("BLELib_BLEDevice").i("try to check charging status");

            if (chargingStatus != null && batteryLevel != null) {
                onChargingStatus(getContext(), chargingStatus, batteryLevel);
                requestCuffSize();
            } else {
                setNotification(true, CHARGING_SERVICE_UUID, CHARGING_UUID);
            }
        }
    }

    @Override
    void requestCuffSize() {
        Logger.forTag("BLELib_BLEDevice").debug("Getting cuff size of DranevikArm2");

        if (gatt != null) {
            if (cuffSize != null) {
                onCuffSize(getContext(), cuffSize);
            } else if (gattHelper != null) {
                gattHelper.writeCommand(CONTROL_UUID, CUFF_SIZE_QUERY_COMMAND);
            }
        } else {
            Logger.forTag("BLELib_BLEDevice").error("BluetoothGatt is null");
        }
    }

    @Override
    void requestDeviceModel() {
        if (gatt != null) {
            Logger.forTag("BLELib_BLEDevice").i("try to read device model[deviceModelCache=" + deviceModel + "]");

            if (TextUtils.isEmpty(deviceModel)) {
                readCharacteristic(PAIRING_SERVICE_UUID, MODEL_UUID);
            } else {
                onDeviceModel(getContext(), deviceModel);
            }
        }
    }

    @Override
    void requestSerialNumber() {
        if (gatt != null) {
            Logger.forTag("BLELib_BLEDevice").i("try to read serial number[serialNumberCache=" + serialNumber + "]");

            if (TextUtils.isEmpty(serialNumber)) {
                readCharacteristic(PAIRING_SERVICE_UUID, SERIAL_NUMBER_UUID);
            } else {
                onSerialNumber(getContext(), serialNumber);
            }
        }
    }

    @Override
    void sendControl(byte[] command) {
        Logger.forTag("BLELib_BLEDevice").debug("sendControl %s", Arrays.toString(command));
        writeCharacteristic(SERVICE_UUID, DEVICE_COMMAND_UUID, command, null);
    }

    @Override
    void sendCommand(byte[] command) {
        Logger.forTag("BLELib_BLEDevice").debug("sendCommand %s", Arrays.toString(command));
        writeCharacteristic(SERVICE_UUID, CONTROL_UUID, command, CONTROL_UUID);
    }

    /**
     * Read as unsigned 8-bit at offset 0, so the level ranges from 0 to 255; byte 0xC8 gives 200,
     * not -56.
     */
    private void readBatteryLevel(BluetoothGattCharacteristic characteristic) {
        int value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        Logger.forTag("BLELib_BLEDevice").i("BATTERY_STATUS_CHARACTERISTICS %s", value);
        this.batteryLevel = value;
        onBatteryLevel(getContext(), value, deviceModel);
    }

    /**
     * The raw byte is normalised before use. While charging, battery notifications are enabled so
     * level changes arrive by themselves. When not charging they are disabled, and that descriptor
     * write then requests the level once.
     */
    private void handleChargingStatus(byte rawChargingStatus) {
        Logger.forTag("BLELib_BLEDevice").i("DEVICE_IS_CHARGING %s", rawChargingStatus);
        int chargingStatus = parseChargingState(rawChargingStatus);
        boolean charging = chargingStatus != 0;
        DevicePreferences devicePreferences = DevicePreferences.getInstance(getContext());
        devicePreferences.setCharging(charging);

        this.chargingStatus = chargingStatus;
        if (!charging) {
            disableBatteryNotify();
        } else {
            enableBatteryNotify();
        }

        onChargingStatus(getContext(), this.chargingStatus, this.batteryLevel);
    }

    /**
     * Cached so later `requestCuffSize` calls answer without a query.
     */
    private void handleCuffSize(byte value) {
        Logger.forTag("BLELib_BLEDevice").i("CUFF SIZE %s", value);
        int cuffSize = parseCuffSize(value);
        this.cuffSize = cuffSize;
        onCuffSize(getContext(), cuffSize);
    }

    /**
     * A null value leaves the cached model unchanged and reports nothing.
     */
    private void readDeviceModel(final BluetoothGattCharacteristic characteristic) {
        byte[] characteristicValue = characteristic.getValue();
        if (characteristicValue != null) {
            String value = characteristic.getStringValue(0);
            Logger.forTag("BLELib_BLEDevice").i("DEVICE_MODEL_STRING %s", value);
            deviceModel = value;
            onDeviceModel(getContext(), value);
        } else {
            Logger.forTag("BLELib_BLEDevice").i("DEVICE_MODEL_STRING = null");
        }
    }

    /**
     * Bytes 0 and 1 are kept and every other byte maps to 2; for example, 7 becomes 2, and any
     * nonzero result counts as charging.
     */
    private int parseChargingState(final byte chargingState) {
        int resultState;
        if (chargingState == 0) {
            resultState = 0;
        } else if (chargingState == 1) {
            resultState = 1;
        } else {
            resultState = 2;
        }
        return resultState;
    }

    /**
     * Bytes 0 and 1 are kept and every other byte maps to -1.
     */
    private int parseCuffSize(final byte cuffSize) {
        int result;
        if (cuffSize == 0) {
            result = 0;
        } else if (cuffSize == 1) {
            result = 1;
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Only 3-byte replies are decoded: byte 1 names the query and byte 2 holds the value, so {x,
     * 0x05, 0x01} gives charging status 1. Every non-null reply, decoded or not, is appended to
     * the packet buffer.
     */
    private void handleCommandResponse(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getValue() != null) {
            final byte[] value = characteristic.getValue();

            if (value.length == 3) {
                byte response = value[1];
                byte result = value[2];

                if (response == 0x05) {
                    handleChargingStatus(result);
                } else if (value[1] == 0x03) {
                    handleCuffSize(result);
                }
            }
            packetBuffer.addRawData(new BpRawData(value));
        }
    }

    /**
     * Queued; the result arrives in `onCharacteristicRead`.
     */
    private void readCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        if (gattHelper != null) {
            gattHelper.read(serviceUuid, characteristicUuid);
        }
    }

    /**
     * Connects with autoConnect off. On an exception it is logged and `gatt` keeps its previous
     * value.
     */
    private void connectGatt(BluetoothDevice device) {
        try {
            gatt = device.connectGatt(getContext(), false, gattCallback);
        } catch (Exception e) {
            Logger.exception(e, "Failed to connect to a gatt.");
        }
    }

    /**
     * One-shot task, one second later, on the timer thread. While the state is still 7 it frees
     * the queue, reads pairing again and reschedules itself. Because each returned pairing read
     * resets `pairingRetries`, the limit counts unanswered ticks in a row: the 11th disconnects.
     * Once the state leaves 7 the task stops rescheduling.
     */
    private void schedulePairingCheck() {
        if (pairingTimer == null) {
            this.pairingTimer = new Timer();
        }
        pairingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.forTag("BLELib_BLEDevice").debug("waitForPairing will be runned: " + " " + (DevicePreferences.getInstance(DranevikBleDevice.this.getContext()).getState() == 7) + ", [" + DevicePreferences.getInstance(DranevikBleDevice.this.getContext()).getState() + "]" + DranevikBleDevice.this.gatt.getDevice().getBondState());
                if (DevicePreferences.getInstance(DranevikBleDevice.this.getContext()).getState() == 7) {
                    pairingRetries++;
                    if (pairingRetries <= 10) {
                        finishOperation();
                        readCharacteristic(PAIRING_SERVICE_UUID, PAIRING_UUID);
                        schedulePairingCheck();
                    } else {
                        disconnect();
                    }
                }
            }
        }, 1000L);
    }

    /**
     * Notifications are enabled on the same service as the write.
     */
    private void writeCharacteristic(final UUID serviceId,
                                     final UUID characteristicId,
                                     final byte[] command,
                                     final
                                     UUID listenerId) {
        writeInternal(serviceId, characteristicId, command, serviceId, listenerId);
    }

    /**
     * The write is queued before the notification enable, so the queue runs them in that order.
     */
    private void writeInternal(final UUID serviceId,
                               final UUID characteristicId,
                               final byte[] command,
                               final UUID notifyServiceId,
                               final UUID notifyCharacteristicId) {

        if (gattHelper != null) {
            gattHelper.writeCharacteristic(serviceId, characteristicId, command);
        }

        if (notifyCharacteristicId != null) {
            setNotification(true, notifyServiceId, notifyCharacteristicId);
        }
    }

    /**
     * Tells the queue the current operation ended so it can issue the next; a no-op without a
     * queue.
     */
    private void finishOperation() {
        if (gattHelper != null) {
            gattHelper.completeOperation();
        }
    }

    /**
     * Records the serial number against the device MAC in the info store.
     */
    private void saveDeviceAddress(final String address, final String serialNumber) {
        DeviceInfoStore db = DeviceInfoStore.get(getContext());
        db.setSerialNumber(address, serialNumber);
    }
}
