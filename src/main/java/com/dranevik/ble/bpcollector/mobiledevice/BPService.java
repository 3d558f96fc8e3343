/*
 * Runs a foreground Android service that finds a blood-pressure cuff over Bluetooth LE, connects
 * to it through a device controller and passes commands on to it. Commands arrive as start intents
 * or local broadcasts and are queued onto a private handler thread, where handleMessage reads the
 * target name and address from the intent and dispatches on an integer code. A scan-and-connect
 * request first looks among already bonded devices through an Rx chain. It falls back to a
 * filtered low-latency LE scan when none is available or the check fails or times out. Found
 * devices are collected in a shared map keyed by address and connected either at once or after
 * signal-strength checks and delayed tasks, with a pairing timeout posted on each connect;
 * progress is published as integer states through DevicePreferences.
 */
package com.dranevik.ble.bpcollector.mobiledevice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.ixtatia.shared.R;
import com.dranevik.ble.bpcollector.mobiledevice.rx.BondedDeviceStatus;
import com.dranevik.ble.bpcollector.mobiledevice.rx.RxBleWrapper;
import com.ixtatia.android.context.extensions.ContextExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.CommandHandlerLogger;
import unnamed.DeviceInfoStore;
import unnamed.Logger;

/**
 * Serves as the controller's callback, supplying the context and the bonded-device check, and as
 * the callback of its own handler, so queued messages land in handleMessage.
 */
public class BPService extends Service implements BaseDevice.DeviceCallback, Handler.Callback {

    /**
     * Fixed byte sequences passed unchanged to the controller; the engineering one is sent for
     * code 7 and before every raw command of code 9.
     */
    private static final byte[] engineeringModeCommand = {0x45,0x2C,0x2D,0x31};
    private static final byte[] continuousModeCommand = {0x4D,0x2C,0x2D,0x31};

    private final CommandHandlerLogger logger = new CommandHandlerLogger("BLELib_BPService");

    private BaseDevice deviceController = null;
    private LocalBroadcastManager broadcastManager;

    private boolean started = false;
    private String deviceName;
    private String deviceAddress;
    private BluetoothAdapter bluetoothAdapter;
    private RxBleWrapper rxBleWrapper;
    private Disposable scanSubscription;
    /**
     * Holds devices seen since the last stopScan, keyed by address, with their rssi and device.
     * Iteration is wrapped in synchronized blocks because the synchronized wrapper does not lock
     * its iterators.
     */
    private final Map<String, Pair<Integer, BluetoothDevice>> foundDevices = Collections.synchronizedMap(new HashMap<String, Pair<Integer, BluetoothDevice>>());
    /**
     * Set once in onCreate and read from other threads such as the Rx io thread, hence volatile.
     */
    private volatile Handler handler;
    private volatile Looper looper;
    /**
     * Created once each in onCreate so the same instances can later be removed from the handler by
     * reference.
     */
    private PairingTimeoutTask pairingTimeoutTask;
    private Arm2TimeoutTask arm2TimeoutTask;

    @Override
    public void onCreate() {
        // Runs before any early return, so the service is in the foreground even when it stops
        // itself for lack of an adapter.
        showForegroundNotification();
        logger.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        final HandlerThread thread = new HandlerThread("Service[" + getClass().getName() + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new Handler(looper, this);
        final BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = btManager.getAdapter();

        // Without an adapter the service stops and deviceController stays null; handleMessage and
        // onDestroy both check for that.
        if (bluetoothAdapter == null) {
            stopSelf();
            return;
        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            // The initial state follows the adapter: 1 when it is off, 2 otherwise, both with the
            // last flag false, unlike the later state updates.
            DevicePreferences.getInstance(this)
                    .setState(this,
                            1, false);
        } else {
            DevicePreferences.getInstance(this)
                    .setState(this,
                            2, false);
        }

        deviceController = MobileDeviceFactory.create(this);
        rxBleWrapper = new RxBleWrapper(getApplicationContext());
        pairingTimeoutTask = new PairingTimeoutTask();
        arm2TimeoutTask = new Arm2TimeoutTask();
    }

    @SuppressLint("MissingPermission")
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger.forTag("BLELib_BPService").info("Scan can not be started, error code: %d", errorCode);
            stopScan();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType,result);
            int rssi = result.getRssi();
            BluetoothDevice device = result.getDevice();

            Logger.forTag("BLELib_BPService").info("onLeScan device name=" + device.getName() + ", rssi=" + rssi + " device address=" + device.getAddress() + "[model " + Build.MANUFACTURER + " " + Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL + "]");
            onDeviceFound(device, rssi);
        }
    };

    @SuppressLint("MissingPermission")
    private void startScan() {
        // Clears any bonded-check subscription and earlier scan first, so only one scan uses
        // scanCallback at a time; stopScan also empties foundDevices. Scanning stays false until
        // onDeviceFound sets it.
        disposeScanSubscription();
        stopScan();
        DevicePreferences.getInstance(this).setScanning(false);

        // Check if the application has permission to scan before starting the scan
        if (ContextExtensionsKt.hasBluetoothScanPermission(this)) {
            List<ScanFilter> filters = new ArrayList<>();

            // Filter priority matches matchesTargetDevice: address first, then name, then both
            // default names when neither is set.
            if(deviceAddress != null) {
                Logger.forTag("BLELib_BPService").info("Scan filter[address]: %s", deviceAddress);
                filters.add(new ScanFilter.Builder().setDeviceAddress(deviceAddress).build());
            } else if(deviceName != null) {
                Logger.forTag("BLELib_BPService").info("Scan filter[name]: %s", deviceName);
                filters.add(new ScanFilter.Builder().setDeviceName(deviceName).build());
            } else {
                Logger.forTag("BLELib_BPService").info("Scan filter: all ARM devices");
                filters.add(new ScanFilter.Builder().setDeviceName("DranevikARM").build());
                filters.add(new ScanFilter.Builder().setDeviceName("DranevikARM 2").build());
            }

            BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

            // With no scanner, for example when the adapter is off, no scan starts and nothing is
            // reported.
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.startScan(filters,settings,scanCallback);
            }
        }
    }

    /**
     * Posted for 10 seconds by connectToDevice and removed when another device is found or the
     * service is destroyed; if the state is still 6 when it fires, it is reset to 2.
     */
    private final class PairingTimeoutTask implements Runnable {
        @Override
        public void run() {
            Logger.forTag("BLELib_BPService").info("NeedPairingTimeout run");
            if(DevicePreferences.getInstance(BPService.this).
                    getState() == 6) {
                DevicePreferences.getInstance(BPService.this).
                        setState(BPService.this, 2, true);
            }
        }
    }

    /**
     * Posted 5 seconds after an unknown hit when the ARM 2 name is requested. The loop keeps
     * overwriting deviceToConnect, so it connects to the last device visited in the map's
     * iteration order.
     */
    private final class Arm2TimeoutTask implements Runnable {
        @Override
        public void run() {
            Logger.forTag("BLELib_BPService").info("5 seconds left, attempt to connect to ARM2");
            if(foundDevices.size()>0) {
                BluetoothDevice deviceToConnect = null;
                synchronized (foundDevices) {
                    for (Pair<Integer, BluetoothDevice> deviceEntry : foundDevices.values()) {
                        if(Integer.MAX_VALUE > deviceEntry.first) {
                            deviceToConnect = deviceEntry.second;
                        }
                    }
                }
                if(deviceToConnect != null) {
                    connectToDevice(deviceToConnect);
                }
            }
        }
    }

    /**
     * Commands come through the local broadcast manager, while bond changes come from the
     * system-wide broadcast.
     */
    private void registerReceivers() {
        broadcastManager.registerReceiver(commandReceiver, new IntentFilter("com.dranevik.bleservice.Notifications.DEVICE_COMMANDS"));
        registerReceiver(bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    private void unregisterReceivers() {
        unregisterReceiver(bondStateReceiver);
        broadcastManager.unregisterReceiver(commandReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.onNewIntent(intent, flags, startId);

        // The started flag keeps the receivers from being registered again on each start intent.
        if (!started) {
            registerReceivers();
            started = true;
        }

        // Cancel the previous scan start attempt, if any.
        stopScan();

        // startId only goes into arg1, which handleMessage never reads; the command code is taken
        // from the intent extras again.
        postCommand(startId, intent);
        // START_STICKY asks the system to recreate the service after it is killed; a recreated
        // service can get a null intent, which handleMessage rejects.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopSelf();
    }

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.dranevik.bleservice.Notifications.DEVICE_COMMANDS".equals(intent.getAction())) {
                final int command = intent.getIntExtra("DEVICE_COMMAND", -1);
                // An intent without the DEVICE_COMMAND extra is dropped here, before it reaches
                // the handler.
                if (command != -1) {
                    postCommand(command, intent);
                }
            }
        }
    };

    /**
     * Resets the connection when bonding with a device fails.
     */
    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                int oldState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

                // Only the BONDING to NONE transition counts as a failed bond; the scan and link
                // are torn down and state 2 is published.
                if (oldState == BluetoothDevice.BOND_BONDING && newState == BluetoothDevice.BOND_NONE) {
                    stopScan();
                    deviceController.disconnect();
                    DevicePreferences.getInstance(BPService.this).setState(BPService.this, 2, true);
                }
            }
        }
    };

    /**
     * Labels a bond state for logging, falling back to the raw value, e.g. UNKNOWN[7].
     */
    private String bondStateName(int state) {
        switch (state) {
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            default:
                return "UNKNOWN[" + state + "]";
        }
    }

    /*
    * posts the command to the service handler thread
    * */
    private void postCommand(int command, Intent intent) {
        // what is always 0 and is not checked by handleMessage; the intent travels in obj.
        final Message message = handler.obtainMessage();

        message.what = 0;
        message.arg1 = command;
        message.obj = intent;

        handler.sendMessage(message);
    }

    private void showForegroundNotification() {
        String notifStr = getString(R.string.dranevik_arm_service_is_running);
        final Notification notif = NotificationHelper.getInstance(this).buildNotification(notifStr);

        // A fixed id, so each call replaces the same notification.
        final int notifId = 4008;
        startForeground(notifId, notif);
        logger.onForeground();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void checkBondedDevices() {
        // this call checks bonded devices now
        if(bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            stopSelf();
            return;
        }

        Logger.forTag("BLELib_BPService").info("Started checking bonded devices at %s", System.currentTimeMillis());

        if (!ContextExtensionsKt.hasBluetoothConnectPermission(this)) return;

        Logger.forTag("BLELib_BPService")
                .info("Scan filter on start, name:[%s] address:[%s]", deviceName,
                        deviceAddress);
        DevicePreferences.getInstance(BPService.this).setState(BPService.this,
                4, true);
        // Each check starts with an empty device map.
        foundDevices.clear();

        // Bonded devices are filtered to the target and handed as one list to the wrapper's
        // connect step. The chain has a 2-second limit: a timeout or any error goes to
        // restartScanOnError, while a result is handled on an io thread.
        scanSubscription = rxBleWrapper
                .getBondedDevices(bluetoothAdapter)
                .flatMapIterable(devices -> devices)
                .filter(this::matchesTargetDevice)
                .toList()
                .flatMap(this::connectBondedDevices)
                .doFinally(BPService::logBondedCheckCompleted)
                .timeout(2000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::handleBondedResult, this::restartScanOnError);
    }

    private void disposeScanSubscription() {
        // Does nothing when no live subscription exists; the field is cleared only after an actual
        // dispose.
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
            scanSubscription = null;
        }
    }

    /**
     * Same priority as the scan filters: exact address, then exact name, then either default name.
     * With address AA set, a bonded device at BB is dropped even if its name matches.
     */
    private boolean matchesTargetDevice(BluetoothDevice device) throws Exception {
        boolean isMatchingDevice;

        if(deviceAddress != null) {
            isMatchingDevice = device.getAddress().equals(deviceAddress);
        } else if(deviceName != null) {
            isMatchingDevice = device.getName().equals(deviceName);
        } else {
            isMatchingDevice = "DranevikARM".equals(device.getName()) || "DranevikARM 2".equals(device.getName());
        }

        return isMatchingDevice;
    }

    private Single<BondedDeviceStatus> connectBondedDevices(List<BluetoothDevice> list) throws Exception {
        return rxBleWrapper.connectDevices(list);
    }

    private static void logBondedCheckCompleted() throws Exception {
        Logger.forTag("BLELib_BPService").info("Completed checking bonded devices at %s", System.currentTimeMillis());
    }

    /**
     * A NotAvailable result starts a fresh scan. Any other result is treated as Available and
     * passed on with rssi -50, which exactly meets the >= -50 connect threshold.
     */
    private void handleBondedResult(BondedDeviceStatus result) throws Exception {
        disposeScanSubscription();
        Logger.forTag("BLELib_BPService").info("Handling bonded device result");
        if (BondedDeviceStatus.NotAvailable.INSTANCE.equals(result)) {
            startScan();
        } else {
            BondedDeviceStatus.Available found = (BondedDeviceStatus.Available) result;
            onDeviceFound(found.getBluetoothDevice(), -50);
        }
    }

    /**
     * The error is not inspected; a timeout and a failure both lead to a fresh scan.
     */
    private void restartScanOnError(Throwable error) throws Exception {
        startScan();
    }

    /*
     * remembers the found device, connects at once if a bond exists,
     * otherwise uses the rssi to decide whether to connect
     */
    private void onDeviceFound(BluetoothDevice device, int rssi) {
        String name = device.getName();
        Logger.forTag("BLELib_BPService").info("onDevice - device name=" + name + ", rssi=" + rssi + ", device address = " + device.getAddress());
        Logger.forTag("BLELib_BPService").info("FOUND A QARDIOARM--%s", bondStateName(device.getBondState()));
        DevicePreferences.getInstance(BPService.this).setScanning(true);
        // A new hit removes any pending pairing timeout from an earlier connect.
        handler.removeCallbacks(pairingTimeoutTask);

        // A repeat hit from the same address replaces its earlier rssi instead of adding an entry.
        foundDevices.put(device.getAddress(), new Pair(rssi, device));

        DeviceInfoStore bondStore = DeviceInfoStore.get(getApplicationContext());
        // A null address counts as not known to the store.
        boolean deviceExists = device.getAddress()!=null?bondStore.contains(device.getAddress()):false;
        Logger.forTag("BLELib_BPService").info("device exist: %s", deviceExists);

        if(!deviceExists) {
            // With the ARM 2 name requested and a second device now present, the pending 5-second
            // task is removed and the first map entry with rssi >= -50 is connected. If none is
            // that strong, nothing connects, but state 5 is still set.
            if(foundDevices.size() > 1 &&
                    Objects.equals(deviceName, "DranevikARM 2")) {
                handler.removeCallbacks(arm2TimeoutTask);
                //connect to the first device with a strong enough signal
                synchronized (foundDevices) {
                    for(Map.Entry<String, Pair<Integer, BluetoothDevice>> deviceEntry:foundDevices.entrySet()) {
                        Logger.forTag("BLELib_BPService").info("Arm device nearby: %s", deviceEntry.getKey());
                        if(deviceEntry.getValue().first >= -50) {
                            connectToDevice(deviceEntry.getValue().second);
                            break;
                        }
                    }
                }
                DevicePreferences.getInstance(BPService.this).setState(BPService.this, 5, true);
            } else { /*device does not have a bond, first filter one*/
                handleFoundDevice(device, rssi, deviceExists);
            }
        } else { /*bond exists, skip filters and connect*/
            handleFoundDevice(device, rssi, deviceExists);
        }
    }

    /**
     * Known devices connect at once. Unknown ones either start the 5-second ARM 2 wait or connect
     * only when rssi is at least -50: rssi -62 is ignored and the scan keeps running, while -50
     * connects.
     */
    private void handleFoundDevice(BluetoothDevice device, int rssi, boolean deviceExists)
    {
        if(deviceExists) {
            connectToDevice(device);
        } else {
            if(deviceName!=null && deviceName.equals("DranevikARM 2")) {
                Logger.forTag("BLELib_BPService").info("ARM2 device found, wait 5 seconds");
                // Repeat hits from the same device post the task again, since the map stays at one
                // entry.
                handler.postDelayed(arm2TimeoutTask, 5000);
            } else if(rssi >= -50) {
                connectToDevice(device);
            }
        }
    }

    private void connectToDevice(BluetoothDevice device) {
        Logger.forTag("BLELib_BPService").info("Connect to device: %s", device.toString());
        // The pairing timeout is armed before the scan stops; stopScan also empties foundDevices,
        // so later ARM 2 logic starts from an empty map.
        handler.postDelayed(pairingTimeoutTask, 10000L);
        stopScan();
        deviceController.connect(device);
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        // Without scan permission it returns early, leaving foundDevices untouched and any scan
        // running.
        if (!ContextExtensionsKt.hasBluetoothScanPermission(this)) {
            Logger.forTag("BLELib_BPService").info("Could not stop scan because application does not have BLUETOOTH_SCAN permission");
            return;
        }

        // remove found devices
        foundDevices.clear();

        // stop scanning
        Logger.forTag("BLELib_BPService").info("stopScan, (btAdapter != null) = %s", (bluetoothAdapter != null));
        // Exceptions from stopping the scan are logged and swallowed, so callers such as onDestroy
        // go on with their teardown.
        if (bluetoothAdapter != null && scanCallback != null) {
            try {
                BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(scanCallback);
                }
            } catch (Exception e) {
                Logger.error(e, "Failed to stop scanning");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: subscription and receivers first, then the scan, the
        // pending pairing timeout and the handler thread. The controller comes last, with state 2
        // published at the end.
        started = false;
        disposeScanSubscription();
        unregisterReceivers();
        stopScan();
        handler.removeCallbacks(pairingTimeoutTask);
        // Quitting the looper ends the handler thread; messages still queued are discarded.
        looper.quit();
        if (deviceController != null) {
            deviceController.close();
            deviceController.disconnect();
        }
        DevicePreferences.getInstance(this).
                setState(this, 2, true);
        Logger.forTag("BLELib_BPService").info("Destroyed and disconnected");
        stopForeground(true);
        logger.onDestroy();
    }

    /*
     * Service switch on received messages
     * */
    @Override
    public boolean handleMessage(Message msg) {
        // Messages from both start intents and broadcasts are handled here one at a time on the
        // handler thread.
        Intent command = (Intent) msg.obj;
        if (command == null || deviceController == null) {
            return false;
        }

        logger.onHandleIntent(command);

        if ("com.dranevik.bleservice.Notifications.DEVICE_COMMANDS".equals(command.getAction())) {
            final int valueFromIntent = command.getIntExtra("DEVICE_COMMAND", -1);
            // Every command overwrites the stored name and address, with null when the extras are
            // absent, which changes the filters of the next scan or bonded check.
            deviceName = command.getStringExtra("DEVICE_NAME");
            deviceAddress = command.getStringExtra("DEVICE_ADDRESS");
            // Codes with no matching case, including -1, are ignored.
            switch (valueFromIntent) {

                case 0: {
                    logger.logCommand("BPServiceConstants.SERIAL_STRING_COMMAND");
                    deviceController.readSerialNumber();
                }
                break;

                case 1: {
                    logger.logCommand("BPServiceConstants.SCAN_AND_CONNECT_COMMAND");
                    // Starts the bonded check only when no link exists; otherwise state 11 is
                    // published and nothing is scanned.
                    if (!deviceController.isConnected()) {
                        checkBondedDevices();
                    } else {
                        Logger.forTag("BLELib_BPService").info("GATT connection already exists");
                        // The screen that asked (the cuff's onboarding) gets the status of the link that is up.
                        DevicePreferences.getInstance(this).setState(this, 11, true);
                    }
                }
                break;

                case 2: {
                    logger.logCommand("BPServiceConstants.START_MEASUREMENTS_COMMAND ");
                    deviceController.startMeasurements();
                }
                break;

                case 3: {
                    logger.logCommand("BPServiceConstants.STOP_MEASUREMENTS_COMMAND");
                    deviceController.stopMeasurements();
                }
                break;

                case 4: {
                    logger.logCommand("BPServiceConstants.GET_BATTERY_STATUS_COMMAND");
                    deviceController.readBatteryStatus();
                }
                break;

                case 5: {
                    logger.logCommand("BPServiceConstants.REMOVE_BOND_COMMAND");
                    // Clears every stored device record, not only the current device's, then drops
                    // the link.
                    DeviceInfoStore bondStore = DeviceInfoStore.get(this);
                    Logger.forTag("BLELib_BPService").info("remove bond");
                    bondStore.removeAll();
                    Logger.forTag("BLELib_BPService").info("deleted all");
                    deviceController.disconnect();
                    Logger.forTag("BLELib_BPService").info("done remove bond");
                }
                break;

                case 6: {
                    logger.logCommand("BPServiceConstants.DISCONNECT_COMMAND");
                    deviceController.disconnect();
                }
                break;

                case 7: {
                    logger.logCommand("BPServiceConstants.ENGINEERING_MODE_COMMAND");
                    startEngineeringMode();
                }
                break;

                case 8: {
                    logger.logCommand("BPServiceConstants.CONTINUOUS_MEASUREMENT_COMMAND");
                    deviceController.sendCommand(continuousModeCommand);
                }
                break;

                case 9: {
                    logger.logCommand("BPServiceConstants.SEND_COMMAND");
                    // Engineering mode is entered before each raw command is sent.
                    startEngineeringMode();
                    String rawCommand = command.getStringExtra("COMMAND_VALUE");
                    // The extra holds hex byte values split on single spaces: "1A FF" gives {26,
                    // -1}, since 255 wraps to -1 in the byte cast. A doubled space yields an empty
                    // token, on which parseInt throws.
                    String[] valueStringsArray = rawCommand.split(" ");
                    byte[] byteSequence = new byte[valueStringsArray.length];
                    int counter = 0;
                    for(String value:valueStringsArray){
                        byteSequence[counter++] = (byte) Integer.parseInt(value, 16);
                    }
                    deviceController.sendCommand(byteSequence);
                }
                break;

                case 10: {
                    logger.logCommand("BPServiceConstants.GET_DEVICE_MODEL_COMMAND");
                    deviceController.readDeviceModel();
                }
                break;

                case 11: {
                    logger.logCommand("BPServiceConstants.GET_CHARGING_STATUS_COMMAND");
                    deviceController.readChargingStatus();
                }
                break;

                case 12: {
                    logger.logCommand("BPServiceConstants.GET_CUFF_SIZE_COMMAND");
                    deviceController.readCuffSize();
                }
                break;
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }

    protected void startEngineeringMode() {
        Logger.forTag("BLELib_BPService").info("eng mode measurement");
        // Goes through sendRawCommand, while code 8 sends its sequence through sendCommand.
        deviceController.sendRawCommand(engineeringModeCommand);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not offered; clients reach the service only through intents and broadcasts.
        return null;
    }

}
