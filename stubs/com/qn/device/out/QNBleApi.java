/*
 * Stands in for the scale vendor's SDK entry (com.qn.device.out.QNBleApi) in the version the app calls
 * (QBXService, QnBleApiKt, QnUserBuilder); no registry serves the SDK, and the tree's own QNBleApi
 * (SDK 2.8.19) is another version that needs vendor internals no file holds. Only the members the app
 * calls, under its names: u() the settings, z/y/A the discovery, connection and data listeners.
 *
 * It does the SDK's work for the Wi-Fi (WSP) scales: it scans with the phone's Bluetooth (the SDK's
 * scanner) and reports each scale the tree's BleDevice recognises in its advertisement; it connects
 * through the SDK's BLE manager for its scales (WspScaleLink, FFF1 notify / FFF2 write), sends the
 * connection's frames (the user to measure or register, the unit, the Wi-Fi network, the serial
 * number request, the factory reset) and decodes the scale's frames into the listeners' calls.
 *
 * Frames, byte 0 the command and byte 1 the frame's length. To the scale: 0x21 user {index (0: register
 * a new one), secret (2 bytes), flags (bit 0 measure fat, bit 1 hide the weight), unit}; 0x22 Wi-Fi
 * {ssid length, ssid, password length, password (UTF-8)}; 0x23 read the serial number; 0x24 factory
 * reset. From the scale: 0xA1 user {1 done / 0 refused, index, secret (2 bytes)}; 0xA2 Wi-Fi {0
 * joining, 1 joined, 2 failed}; 0xA3 serial number (ASCII); 0xA4 weight {flags (bit 3 final), weight
 * in 0.01 kg (2 bytes), impedances at 50 and 500 kHz (2 bytes each), time in seconds (4 bytes)};
 * 0xA5 reset {1 done / 0 refused}. Numbers are big-endian.
 *
 * Scale states (onScaleStateChange) and events (onScaleEventChange) are the SDK's codes as the tree's
 * decoders and receivers use them: states 6 weighing, 9 measurement done, 10 joining Wi-Fi, 11 Wi-Fi
 * joined, 12 Wi-Fi failed; events 1 Wi-Fi set-up started, 2 Wi-Fi joined, 3 Wi-Fi failed, 4 user
 * registered, 5 registration refused, 10 a known user's settings taken, 11 refused.
 */
package com.qn.device.out;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dravanex.qnble.scanner.BleScanner;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import unnamed.BleScanResult;
import unnamed.ConnectionStateListener;
import unnamed.DeviceEventListener;
import unnamed.DeviceListener;
import unnamed.DeviceScanCallback;
import unnamed.PageLoadCallback;
import unnamed.QnConfiguration;
import unnamed.ScaleResult;
import unnamed.WifiConfig;
import unnamed.WspScaleLink;

public class QNBleApi {
    public static final int STATE_WEIGHING = 6;
    public static final int STATE_MEASURE_DONE = 9;
    public static final int STATE_WIFI_JOINING = 10;
    public static final int STATE_WIFI_JOINED = 11;
    public static final int STATE_WIFI_FAILED = 12;
    public static final int EVENT_WIFI_STARTED = 1;
    public static final int EVENT_WIFI_JOINED = 2;
    public static final int EVENT_WIFI_FAILED = 3;
    public static final int EVENT_USER_REGISTERED = 4;
    public static final int EVENT_USER_REFUSED = 5;
    public static final int EVENT_USER_SYNCED = 10;
    public static final int EVENT_USER_SYNC_FAILED = 11;

    private static QNBleApi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final QNConfig config = new QNConfig();
    private DeviceListener discoveryListener;
    private ConnectionStateListener connectionListener;
    private DeviceEventListener dataListener;

    private final DeviceScanCallback scanCallback = new DeviceScanCallback() {
        @Override
        public void onDeviceFound(BleScanResult result) {
            BleDevice device = new BleDevice().fromScanResult(result);
            if (device != null && discoveryListener != null && (device.isConnectable() || !config.onlyScreenOn())) {
                discoveryListener.onDeviceDiscover(device);
            }
        }

        @Override
        public void onScanFail(int errorCode) {
            scanning = false;
            if (discoveryListener != null) {
                discoveryListener.onScanFail(errorCode);
            }
        }
    };
    private final Runnable scanTimeout = () -> stopDeviceDiscovery(null);
    private boolean scanning;

    /** The connection to one scale and what it was asked to do. */
    private WspScaleLink link;
    private BleDevice device;
    private boolean ready;
    private QnConfiguration session;
    private QNUser user;

    private QNBleApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized QNBleApi getInstance(Context context) {
        if (instance == null) {
            instance = new QNBleApi(context);
        }
        return instance;
    }

    /** The SDK's settings (scan and unit). */
    public QNConfig u() {
        return config;
    }

    /** The discovery listener; null removes it. */
    public void z(DeviceListener listener) {
        discoveryListener = listener;
    }

    /** The connection listener; null removes it. */
    public void y(ConnectionStateListener listener) {
        connectionListener = listener;
    }

    /** The data listener; null removes it. */
    public void A(DeviceEventListener listener) {
        dataListener = listener;
    }

    public void startDeviceDiscovery(PageLoadCallback callback) {
        if (discoveryListener == null) {
            answer(callback, CheckStatus.ERROR_MISS_DISCOVERY_LISTENER);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            answer(callback, CheckStatus.ERROR_BLUETOOTH_CLOSED);
            return;
        }
        if (!scanning) {
            scanning = true;
            BleScanner.getInstance(context).startScan(scanCallback, !config.allowsDuplicates());
            if (config.getScanDuration() > 0) {
                handler.postDelayed(scanTimeout, config.getScanDuration());
            }
        }
        answer(callback, CheckStatus.OK);
        discoveryListener.onStartScan();
    }

    public void stopDeviceDiscovery(PageLoadCallback callback) {
        handler.removeCallbacks(scanTimeout);
        if (scanning) {
            scanning = false;
            BleScanner.getInstance(context).stopScan(scanCallback);
        }
        answer(callback, CheckStatus.OK);
    }

    /** Connects to the scale for a plain measurement (no user, no Wi-Fi). */
    public void connectDevice(BleDevice device, PageLoadCallback callback) {
        connectDeviceWithConfig(device, new QnConfiguration(), callback);
    }

    /**
     * Connects to the scale and, once it is ready, does what the configuration asks. A scale already
     * connected is given the new configuration at once.
     */
    public void connectDeviceWithConfig(BleDevice target, QnConfiguration configuration, PageLoadCallback callback) {
        if (target == null || TextUtils.isEmpty(target.getMac()) || configuration == null) {
            answer(callback, CheckStatus.ERROR_ILLEGAL_ARGUMENT);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            answer(callback, CheckStatus.ERROR_BLUETOOTH_CLOSED);
            return;
        }
        if (link != null) {
            if (!device.getMac().equalsIgnoreCase(target.getMac())) {
                answer(callback, CheckStatus.ERROR_CONNECT_WHEN_HAS_CONNECTED);
                return;
            }
            if (!ready) {
                answer(callback, CheckStatus.ERROR_CONNECT_WHEN_CONNECTING);
                return;
            }
            session = configuration;
            answer(callback, CheckStatus.OK);
            startSession();
            return;
        }
        device = target;
        session = configuration;
        ready = false;
        final WspScaleLink newLink = new WspScaleLink(context, new WspScaleLink.Listener() {
            @Override
            public void onLinkReady() {
                if (link == null) return;
                ready = true;
                if (connectionListener != null) {
                    connectionListener.onConnected(device);
                    connectionListener.onReady(device);
                }
                startSession();
            }

            @Override
            public void onFrame(byte[] frame) {
                if (link != null) decode(frame);
            }

            @Override
            public void onLinkLost() {
                linkLost();
            }
        });
        link = newLink;
        answer(callback, CheckStatus.OK);
        if (connectionListener != null) {
            connectionListener.onConnecting(device);
        }
        newLink.connect(device.getMac());
    }

    public void disconnectDevice(BleDevice target, PageLoadCallback callback) {
        if (link != null && (target == null || device.getMac().equalsIgnoreCase(target.getMac()))) {
            if (connectionListener != null) {
                connectionListener.onDisconnecting(device);
            }
            link.disconnect();
        }
        answer(callback, CheckStatus.OK);
    }

    /** Asks the connected scale to forget its users and settings (wspRestoreFactorySettings). */
    public void restoreFactorySettings(PageLoadCallback callback) {
        if (link == null || !ready) {
            answer(callback, CheckStatus.ERROR_BLE_ERROR);
            return;
        }
        link.send(new byte[]{0x24, 2});
        answer(callback, CheckStatus.OK);
    }

    /**
     * A user of the scale. userId: the app's id for the user; gender "male" or "female"; mode 0 or 1
     * (athlete); index 0 until the scale registers the user; secret the user's key on the scale.
     */
    public QNUser buildUser(String userId, int height, String gender, Date birthDate, int mode, UserShape userShape,
            UserGoal userGoal, double clothesWeight, int index, int secret, PageLoadCallback callback) {
        CheckStatus status = CheckStatus.OK;
        if (TextUtils.isEmpty(userId)) {
            status = CheckStatus.ERROR_USER_ID_EMPTY;
        } else if (!"male".equals(gender) && !"female".equals(gender)) {
            status = CheckStatus.ERROR_USER_GENDER;
        } else if (birthDate == null || birthDate.after(new Date())) {
            status = CheckStatus.ERROR_USER_BIRTHDAY;
        } else if (mode != 0 && mode != 1) {
            status = CheckStatus.ERROR_USER_ATHLETE_TYPE;
        } else if (userShape == null || userGoal == null || clothesWeight < 0 || index < 0 || secret < 0) {
            status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
        }
        answer(callback, status);
        if (status != CheckStatus.OK) {
            return null;
        }
        return new QNUser().populate(userId, height, gender, birthDate, mode, userShape, userGoal, clothesWeight,
                index, secret, null);
    }

    private void startSession() {
        QnConfiguration configuration = session;
        user = configuration.getUser();
        if (configuration.isSyncEnabled()) {
            link.send(new byte[]{0x23, 2});
        }
        if (user != null) {
            int index = configuration.isNewUser() ? 0 : user.getIndex();
            int flags = (user.isMeasureFat() && !configuration.isWeightOnly() ? 1 : 0)
                    | (configuration.isWeightMeasurementAllowed() ? 2 : 0);
            link.send(new byte[]{0x21, 8, (byte) index, (byte) (user.getSecret() >> 8), (byte) user.getSecret(),
                    (byte) flags, (byte) config.getUnit(), 0});
        }
        WifiConfig wifi = configuration.getDeviceConfig();
        if (wifi != null && wifi.isValid()) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            byte[] ssid = wifi.getSsid().getBytes(StandardCharsets.UTF_8);
            byte[] password = wifi.getPassword() == null ? new byte[0] : wifi.getPassword().getBytes(StandardCharsets.UTF_8);
            frame.write(0x22);
            frame.write(4 + ssid.length + password.length);
            frame.write(ssid.length);
            frame.write(ssid, 0, ssid.length);
            frame.write(password.length);
            frame.write(password, 0, password.length);
            link.send(frame.toByteArray());
            state(STATE_WIFI_JOINING);
            event(EVENT_WIFI_STARTED);
        }
    }

    private void decode(byte[] frame) {
        if (frame.length < 2 || frame.length < (frame[1] & 0xff)) {
            return;
        }
        switch (frame[0] & 0xff) {
            case 0xA1:
                userAnswered(frame);
                break;
            case 0xA2:
                if (frame[2] == 1) {
                    state(STATE_WIFI_JOINED);
                    event(EVENT_WIFI_JOINED);
                } else if (frame[2] == 2) {
                    state(STATE_WIFI_FAILED);
                    event(EVENT_WIFI_FAILED);
                }
                break;
            case 0xA3:
                if (dataListener != null) {
                    dataListener.wspReadSnComplete(device, new String(frame, 2, frame.length - 2, StandardCharsets.US_ASCII));
                }
                break;
            case 0xA4:
                weighed(frame);
                break;
            case 0xA5:
                if (dataListener != null) {
                    dataListener.wspRestoreFactorySettings(device, frame[2] == 1);
                }
                break;
            default:
                break;
        }
    }

    private void userAnswered(byte[] frame) {
        if (frame.length < 6 || user == null) return;
        boolean registering = session.isNewUser();
        if (frame[2] != 1) {
            event(registering ? EVENT_USER_REFUSED : EVENT_USER_SYNC_FAILED);
            return;
        }
        if (registering) {
            int index = frame[3] & 0xff;
            int secret = ((frame[4] & 0xff) << 8) | (frame[5] & 0xff);
            user = user.clone().populate(user.getUserId(), user.getHeight(), user.getGender(), user.getBirthDay(),
                    user.getAthleteType(), user.getUserShape(), user.getUserGoal(), user.getClothesWeight(), index, secret, null);
            if (dataListener != null) {
                dataListener.wspRegisterUserComplete(device, user);
            }
            event(EVENT_USER_REGISTERED);
        } else {
            event(EVENT_USER_SYNCED);
        }
    }

    private void weighed(byte[] frame) {
        if (frame.length < 15) return;
        double weight = number(frame, 3, 2) / 100.0;
        if ((frame[2] & 0x08) == 0) {
            state(STATE_WEIGHING);
            if (dataListener != null) dataListener.onMeasuring(device, weight);
            return;
        }
        state(STATE_MEASURE_DONE);
        if (dataListener == null || user == null) return;
        dataListener.onGetScaleData(device, scaleData(weight, (int) number(frame, 5, 2), (int) number(frame, 7, 2),
                new Date(number(frame, 9, 4) * 1000L)));
    }

    /** The reading with its body composition for the user, as the SDK reckons it (ScaleResult). */
    private ScaleData scaleData(double weight, int resistance50, int resistance500, Date time) {
        BleScaleData reading = new BleScaleData();
        reading.setWeight(weight);
        reading.setResistance50(resistance50);
        reading.setResistance500(resistance500);
        reading.setTrueResistance50(resistance50);
        reading.setTrueResistance500(resistance500);
        reading.setHeight(user.getHeight());
        reading.setMac(device.getMac());
        reading.setMeasureTime(time);
        reading.setMethod(device.getProtocolType());
        BleUser bleUser = user.toBleUser(user, false);
        ScaleResult result = new ScaleResult();
        result.setMethod(device.getProtocolType());
        result.setScaleData(reading);
        result.setBleUser(bleUser);
        result.calculate();
        return new ScaleData().populate(device, result.getResult(), user);
    }

    private void linkLost() {
        boolean wasReady = ready;
        BleDevice lost = device;
        link = null;
        ready = false;
        device = null;
        session = null;
        if (connectionListener == null) return;
        if (!wasReady) {
            connectionListener.onConnectionError(lost, CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
        }
        connectionListener.onDisconnected(lost);
    }

    private void state(int state) {
        if (dataListener != null) dataListener.onScaleStateChange(device, state);
    }

    private void event(int event) {
        if (dataListener != null) dataListener.onScaleEventChange(device, event);
    }

    private static long number(byte[] frame, int offset, int length) {
        long value = 0;
        for (int i = offset; i < offset + length; i++) {
            value = (value << 8) | (frame[i] & 0xff);
        }
        return value;
    }

    private static void answer(PageLoadCallback callback, CheckStatus status) {
        if (callback != null) {
            callback.onPageLoaded(status.getCode(), status.getMessage());
        }
    }
}
