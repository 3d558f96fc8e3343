/*
 * Handles scan lifecycle and scan-result broadcasts and reports parsed devices and measurements to
 * a ScanListener. Start and stop broadcasts that carry the fixed scan id toggle the scanning flag,
 * clear the device cache, and arm or cancel an automatic stop timer on scanHandler. stopScan asks
 * BleScanDispatcher to broadcast a stop and cancels that timer. Each device-appear broadcast is
 * parsed on ReceiverThreadPool and then dispatched on the main thread. There, broadcast-only
 * scales, measurement packets and ordinary devices take separate paths, and the ConnectionConfig's
 * duplicate and screen-on settings decide what is cached and reported. The cache is a
 * CopyOnWriteArrayList, so the pool thread can iterate it while the main thread writes.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qn.device.out.BleBroadcastDevice;
import com.qn.device.out.BleDevice;
import com.qn.device.out.ConnectionConfig;
import com.qn.device.out.DeviceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BleScanDispatcher;
import unnamed.BleScanResult;
import unnamed.EventCenter;
import unnamed.Logger;
import unnamed.ReceiverLifecycle;
import unnamed.ScaleMeasurement;
import unnamed.ScaleBleUtils;
import unnamed.ScanListener;
import unnamed.ReceiverThreadPool;

public class DeviceReceiver extends BroadcastReceiver implements ReceiverLifecycle {

    private ScanListener scanListener;
    private Handler scanHandler;
    /**
     * Devices reported during the current scan, normally one per MAC. The list is cleared on scan
     * start, scan stop and scan failure.
     */
    private List<BleDevice> devices = new CopyOnWriteArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * True between a start-scan broadcast and the next stop or failure. Device-appear broadcasts
     * that find it false are dropped on the pool thread.
     */
    private boolean scanning;
    /**
     * Read once in the constructor. If it is null, every device-appear broadcast stops before
     * dispatch to the main thread.
     */
    private ConnectionConfig scanConfig;

    public DeviceReceiver(ScanListener mDeviceListener, Handler mBleScannerHandler, Context context) {
        this.scanListener = mDeviceListener;
        this.scanHandler = mBleScannerHandler;
        this.context = context;
        scanConfig = EventCenter.getInstance().getConnectionConfig();
    }

    /**
     * Linear search by MAC that returns the position of the first match, or -1 when no device
     * matches.
     */
    private int findDeviceIndex(BleDevice qnBleDevice) {
        int i = 0;
        for (BleDevice device : devices) {
            if (device.getMac().equals(qnBleDevice.getMac())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Replaces the entry when the index is within the current size; otherwise it appends. An index
     * of -1, or one made stale by a clear, therefore adds a new entry. Exceptions are logged and
     * swallowed.
     */
    private void saveDevice(BleDevice bleDevice, int index) {
        try {
            if (index > -1 && devices.size() > index) {
                devices.set(index, bleDevice);
            } else {
                devices.add(bleDevice);
            }
        } catch (Exception e) {
            Logger.debug("DeviceReceiver", "存储扫描设备信息出错 " + e);
        }
    }

    /**
     * Cancels the pending auto-stop as well, so a manual stop cannot be followed by a second stop
     * from the timer.
     */
    public void stopScan() {
        BleScanDispatcher.broadcastStopScan(context, "qn-sdk-scan");
        scanHandler.removeCallbacks(stopScanTask);
    }

    /**
     * Posted on scanHandler by the start-scan branch with the computed timeout.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    @Override
    public void onReceive(final Context context, final Intent intent) {
        switch (intent.getAction()) {
            case "action_start_scan":
                String startScanId = intent.getStringExtra("extra_scan_id");
                // Broadcasts without an id, or with a different id, are ignored, so scans started
                // under other ids leave this receiver's state alone.
                if (startScanId == null || !startScanId.equals("qn-sdk-scan")) {
                    return;
                }
                scanning = true;
                // Clearing lets devices from an earlier scan count as new sightings again when
                // duplicates are off.
                devices.clear();
                scanListener.onStartScan();
                // Removing the previous timer first means back-to-back starts leave only one
                // pending stop.
                scanHandler.removeCallbacks(stopScanTask);

                // 扫描时长不足3秒时按3秒计，0表示不自动停止
                int scanTimeout = scanConfig.getScanDuration();
                // Example: 1500 becomes 3000, 5000 stays 5000, and 0 posts no timer. Any negative
                // value also becomes 3000, because it is nonzero and below 3000.
                if (scanTimeout != 0 && scanTimeout < 3000) {
                    scanTimeout = 3000;
                }
                if (scanTimeout != 0) {
                    scanHandler.postDelayed(stopScanTask, scanTimeout);
                }
                Logger.debug(
                    "DeviceReceiver",
                    "开始扫描，清除设备缓存"
                );
                break;

            case "action_stop_scan":
                String stopScanId = intent.getStringExtra("extra_scan_id");
                if (stopScanId == null || !stopScanId.equals("qn-sdk-scan")) {
                    return;
                }

                devices.clear();

                scanListener.onScanStopped();

                scanning = false;

                scanHandler.removeCallbacks(stopScanTask);

                Logger.debug("DeviceReceiver", "停止扫描，清除设备缓存");
                break;
            // Failures carry no scan id check and always reset the flag, cache and timer. Code 6
            // does all of that without calling onScanFail or logging.
            case "action_scan_fail":
                scanning = false;
                devices.clear();
                scanHandler.removeCallbacks(stopScanTask);
                int errorCode = intent.getIntExtra(
                    "extra_scan_fail_type",
                    0
                );
                if (errorCode != 6) {
                    scanListener.onScanFail(errorCode);
                    Logger.error(
                        "DeviceReceiver",
                        "扫描反馈码:" + errorCode
                    );
                }
                break;
            case "action_device_appear": {
                // Parsing happens off the main thread. The scanning flag is read when the task
                // runs, not when the broadcast arrives.
                ReceiverThreadPool.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!scanning) {
                            return;
                        }
                        BleScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                        if (scanResult == null) {
                            Logger.debug("DeviceReceiver", "mDeviceReceiver--scanResult==null");
                            return;
                        }

                        // createDevice supplies an instance whose fromScanResult builds the device
                        // for this result, or returns null.
                        BleDevice bleDevice = DeviceManager.getInstance().createDevice();
                        // Results that the utility reports as already connected are dropped before
                        // any conversion.
                        if (ScaleBleUtils.isDeviceConnected(scanResult)) {
                            Logger.debug("DeviceReceiver", "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备");
                            return;
                        }

                        BleDevice qnBleDevice = bleDevice.fromScanResult(scanResult);

                        if (qnBleDevice == null) {
                            Logger.debug("DeviceReceiver", "qnBleDevice == null");
                            return;
                        }

                        // The index is computed here, before the hop to the main thread, so it
                        // reflects the cache as it was at this moment.
                        final int index = findDeviceIndex(qnBleDevice);

                        Logger.debug(
                            "DeviceReceiver", "mDeviceReceiver--index " + index
                        );

                        if (scanConfig == null) {
                            Logger.debug("DeviceReceiver", "mDeviceReceiver--mQNConfig==null");
                            return;
                        }

                        // All cache writes and listener callbacks happen in this main-thread task.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug(
                                    "DeviceReceiver",
                                    "mDeviceReceiver--getScreenType " + qnBleDevice.getScreenType()
                                );
                                Logger.debug(
                                    "DeviceReceiver",
                                    "mQNConfig.isAllowDuplicates " + scanConfig.isAllowDuplicates()
                                );
                                Logger.debug(
                                    "DeviceReceiver",
                                    "mQNConfig.isOnlyScreenOn() " + scanConfig.isOnlyScreenOn()
                                );
                                Logger.debug(
                                    "DeviceReceiver",
                                    "mDeviceReceiver is null ? " + (scanListener == null)
                                );

                                if (scanListener != null) {
                                    Logger.debug(
                                        "DeviceReceiver",
                                        "mDeviceReceiver hashcode " + System.identityHashCode(scanListener)
                                    );
                                }
                                // A screen type of 0x78 without BLE-only is wrapped as a broadcast
                                // device but not returned, so the same result continues into the
                                // discovery logic below. Screen type 130 is parsed as a
                                // measurement and returns before that logic.
                                if (qnBleDevice.getScreenType() == 0x78 && !qnBleDevice.isBleOnly()) {
                                    BleBroadcastDevice qnBleBroadcastDevice = new BleBroadcastDevice();
                                    qnBleBroadcastDevice.update(context, scanResult);
                                    scanListener.onBroadcastDevice(qnBleBroadcastDevice);
                                } else if (qnBleDevice.getScreenType() == 130) {
                                    // The same flag marks the measurement as deleted and is passed
                                    // to parse.
                                    boolean isDelete = qnBleDevice.isType101();
                                    ScaleMeasurement qnScaleMeasurement = new ScaleMeasurement();
                                    qnScaleMeasurement.setDeleted(isDelete);
                                    qnScaleMeasurement.parse(scanResult, isDelete);
                                    scanListener.onScaleMeasurement(qnScaleMeasurement);
                                    return;
                                }

                                // With duplicates allowed, every sighting refreshes its cache
                                // entry in place and is reported again. Without duplicates, only
                                // the first sighting (index -1) is saved and reported; for
                                // example, a device seen twice is reported once and its second
                                // result is skipped. In both modes, only-screen-on additionally
                                // requires isConnectable().
                                if (scanConfig.isAllowDuplicates()) {
                                    if (scanConfig.isOnlyScreenOn()) {
                                        if (qnBleDevice.isConnectable()) {
                                            saveDevice(qnBleDevice, index);
                                            Logger.debug("DeviceReceiver", "mDeviceListener.onDeviceDiscover 1");
                                            scanListener.onDeviceDiscover(qnBleDevice);
                                        }
                                    } else {
                                        saveDevice(qnBleDevice, index);
                                        Logger.debug("DeviceReceiver", "mDeviceListener.onDeviceDiscover 2");
                                        scanListener.onDeviceDiscover(qnBleDevice);
                                    }
                                } else {
                                    if (index == -1) {
                                        if (scanConfig.isOnlyScreenOn()) {
                                            if (qnBleDevice.isConnectable()) {
                                                saveDevice(qnBleDevice, index);
                                                Logger.debug("DeviceReceiver", "mDeviceListener.onDeviceDiscover 3");
                                                scanListener.onDeviceDiscover(qnBleDevice);
                                            }
                                        } else {
                                            saveDevice(qnBleDevice, index);
                                            Logger.debug("DeviceReceiver", "mDeviceListener.onDeviceDiscover 4");
                                            scanListener.onDeviceDiscover(qnBleDevice);
                                        }
                                    }
                                }

                                // Logged for every result that reaches this point, whether or not
                                // it was reported.
                                Logger.debug(
                                    "DeviceReceiver",
                                    "扫描到的设备：" + qnBleDevice.getMac() + "--" + qnBleDevice.getName2()
                                );
                            }
                        });
                    }
                });
                break;
            }
            default:
                break;
        }
    }


}
