/*
 * Keeps one BLE scan running while at least one device id is registered, and reports found devices
 * and failures to the rest of the app. addDeviceAndScan and removeDevice maintain the id set.
 * startScan starts the scanner and, on a main-thread handler, schedules a no-device timeout and a
 * stop/restart cycle read from ScanParams. The scan callback cancels the timeout on each result
 * and forwards the result to a listener or a local broadcast. Any failure clears the ids, cancels
 * every pending task and broadcasts the error. A Bluetooth state receiver restarts scanning once
 * Bluetooth is back on.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.BleScanner;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleScanManager {
    /**
     * 日志标签
     **/
    private final static String LOG_TAG = "b";
    /**
     * Created by getInstance on first use and then held in this static field; the constructor
     * registers the Bluetooth state receiver on the context it is given.
     */
    private static BleScanManager instance;
    private Context context;
    private BleScanner scanner;
    /**
     * Guards startScan against starting twice. It is set when a scan starts and cleared on
     * restart, on reset, or when the Bluetooth state change is not a switch-on.
     */
    private boolean scanning = false;
    /**
     * 广播类型设备的硬件地址
     **/
    private Set<String> deviceIds = new HashSet<>();
    /**
     * 是否是单次扫描模式（默认循环模式）
     **/
    private boolean singleScanMode = false;
    /**
     * 外部的扫描回调
     **/
    private static volatile ScanListener scanListener;
    /**
     * 回调外部扫描监听的线程池
     **/
    private final ExecutorService scanExecutor = Executors.newFixedThreadPool(10);
    /**
     * Bound to the main looper, so the timeout, restart and delayed-start tasks all run on the
     * main thread and are cancelled through this handler.
     */
    private Handler handler;
    /**
     * 是否探测到目标设备
     **/
    private static boolean hasMatchedDevice;
    /**
     * 是否扫描到任何设备
     **/
    private static boolean hasScanResult;
    /**
     * 广播特殊的系统蓝牙状态改变的action，在蓝牙状态关闭的时候，表示扫描飞停止。
     * 如果当前仍然需要搜索，蓝牙状态变成开启之后，重新开启扫描
     **/
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A restart happens only if Bluetooth is now on and ids are still registered;
                    // startScan runs 1500 ms later and returns early if scanning is still marked
                    // true.
                    if (BleUtils.isBluetoothOn(BleScanManager.this.context) && !deviceIds.isEmpty() ) {
                        // 开启蓝牙之后延时重新开启一次搜索
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startScan(singleScanMode);
                            }
                        }, 1500);
                    } else {
                        // Any other state change marks the scan stopped, so a later startScan is
                        // not blocked by a stale flag.
                        scanning = false;
                    }
                    break;
            }
        }
    };
    /**
     * 扫描回调
     **/
    private DeviceScanCallback scanCallback = new DeviceScanCallback() {
        @Override
        public void onDeviceFound(BleScanResult result) {
            Logger.debug(LOG_TAG, "扫描到设备" + result);
            // The match flag latches: once a supported result is seen, it stays true until
            // addDeviceAndScan or removeDevice clears it.
            if (!hasMatchedDevice && BleUtils.isSupported(result)) {
                hasMatchedDevice = true;
            }
            hasScanResult = true;
            // Any result, supported or not, cancels the pending timeout, so scanFailRunnable fires
            // only when nothing at all was seen.
            handler.removeCallbacks(scanFailRunnable);
            if (scanListener != null) {
                scanExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is checked again inside the task because resetScan can
                        // clear it between queueing and running. With ten pool threads, calls can
                        // overlap and arrive out of order.
                        if (scanListener != null) {
                            scanListener.onDeviceFound(result);
                        }
                    }
                });
            } else {
                Intent intent = new Intent("action_device_appear");
                intent.putExtra("extra_device_appear", result);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }

        @Override
        public void onScanFail(int errorCode) {
            Logger.debug(LOG_TAG, "扫描失败:" + errorCode);
            // 按失败类型上报错误码
            switch (errorCode) {
                case 1:
                    ScanErrorReporter.report(context, 1200);
                    break;
                case 2:
                case 4:
                    ScanErrorReporter.report(context, 1203);
                    break;
                case 5:
                    ScanErrorReporter.report(context, 1202);
                    break;
                case 6:
                    ScanErrorReporter.report(context, 1210);
                    break;
                case 7:
                    ScanErrorReporter.report(context, 1201);
                    break;
            }
            // Clearing the ids means the next addDeviceAndScan sees a set of size 1 and starts
            // scanning again.
            deviceIds.clear();
            resetScan();
            Intent intent = new Intent("action_scan_fail");
            intent.putExtra("extra_scan_fail_type", errorCode);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    };
    /**
     * 重启扫描任务：停止当前扫描，间隔之后重新开启扫描
     **/
    private Runnable restartScanRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug(LOG_TAG, "重启扫描");
            // Each cycle stops the scanner, then waits scanInterval before calling startScan. For
            // example, restartDelay 10000 and scanInterval 2000 give 10 s of scanning and a 2 s
            // pause, repeating. With an interval of 0 or less, the scan stays stopped.
            scanner.stopScan(scanCallback);
            scanning = false;
            ScanParams scanParams = ServiceLocator.getInstance().getScanParams();
            if (scanParams == null) {
                // A null ScanParams falls back to the builder's defaults, and those values decide
                // whether the timeout and the restart are scheduled.
                scanParams = ScanParams.builder().build();
            }
            if (scanParams.getScanInterval() > 0) {
                handler.postDelayed(startScanRunnable, scanParams.getScanInterval());
            }
        }
    };
    private Runnable startScanRunnable = new Runnable() {
        @Override
        public void run() {
            startScan(singleScanMode);
        }
    };
    /**
     * 没有探到设备，扫描失败
     **/
    private Runnable scanFailRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only if no result cancelled it within noDeviceTimeout; code 6 is reported as
            // 1210 and triggers the full cleanup.
            Logger.debug(LOG_TAG, "不能扫描到任何设备");
            if (scanCallback != null) {
                scanCallback.onScanFail(6);
            }
        }
    };

    private BleScanManager(Context context) {
        this.context = context;
        scanner = BleScanner.getInstance(context);
        handler = new Handler(Looper.getMainLooper());
        // The receiver checks Bluetooth through the context stored here rather than the one passed
        // to onReceive.
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    protected static BleScanManager getInstance(Context context) {
        // The first context passed is kept; later calls return the same instance and ignore their
        // argument.
        if (instance == null) {
            instance = new BleScanManager(context);
        }
        return instance;
    }

    /**
     * 扫描BLE设备
     *
     * @param isSingle 是否是单次扫描模式；true，只扫描一次；false，循环扫描
     */
    private void startScan(boolean isSingle) {
        // Bluetooth being off is handled as failure code 1, which clears every registered id
        // instead of waiting.
        if (!BleUtils.isBluetoothOn(context)) {
            //蓝牙不可用，给出提示
            scanCallback.onScanFail(1);
            return;
        }
        // Returns without doing anything when a scan is already running or no ids are registered.
        if (scanning || deviceIds.isEmpty()) {
            //正在扫描中或者没有设备
            return;
        }
        scanning = true;
        singleScanMode = isSingle;
        scanner.startScan(scanCallback, isSingle);// 开启扫描
        ScanParams scanParams = ServiceLocator.getInstance().getScanParams();
        if (scanParams == null) {
            scanParams = ScanParams.builder().build();
        }
        // 到时间没有扫描到任何设备，就认为是扫描错误
        if (scanParams.getNoDeviceTimeout() > 0) {
            handler.postDelayed(scanFailRunnable, scanParams.getNoDeviceTimeout());
        }
        // Pending restart and delayed-start tasks are removed before posting, so only one restart
        // cycle is queued.
        handler.removeCallbacks(restartScanRunnable);
        handler.removeCallbacks(startScanRunnable);
        if (scanParams.getRestartDelay() > 0) {
            handler.postDelayed(restartScanRunnable, scanParams.getRestartDelay());
        }
    }

    /**
     * Cancels all three posted tasks before stopping, so none of them restarts the scan
     * afterwards. It also drops the listener, so later results go out as broadcasts.
     */
    private void resetScan() {
        // 停止等待接收扫描数据
        handler.removeCallbacks(scanFailRunnable);
        handler.removeCallbacks(restartScanRunnable);
        handler.removeCallbacks(startScanRunnable);
        scanner.stopScan(scanCallback);  // 停止扫描
        scanning = false;
        scanListener = null;
    }

    /**
     * 删除扫描列表中的设备，列表为空时停止扫描
     */
    public void removeDevice(String deviceId) {
        try {
            // Reports 1211 when the period since the last add or remove saw results but none was
            // supported; the flags are then cleared for the next period.
            if (hasScanResult && !hasMatchedDevice) {
                ScanErrorReporter.report(context, 1211);
            }
            hasMatchedDevice = false;
            hasScanResult = false;
            // Scanning stops only when the id was present and the set is now empty; removing an
            // unknown id changes nothing else.
            if (deviceIds.remove(deviceId) && deviceIds.size() == 0) {
                resetScan();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 广播添加设备，开启搜索
     *
     * @param code     设备编码
     * @param isSingle 是否是单次模式
     */
    public void addDeviceAndScan(String code, boolean isSingle) {
        hasMatchedDevice = false;
        hasScanResult = false;
        // add returns false for a duplicate, and a duplicate that arrives while scanning returns
        // at once.
        boolean isNew = deviceIds.add(code);
        Logger.debug(LOG_TAG, "广播启动扫描：" + code + " --isNew：" + isNew + " --listener.size: " + deviceIds.size()
                + " --isScanning: " + scanning);
        if (!isNew && scanning) {
            return;
        }
        // Only the first id starts a scan. For example, adding A starts it, and adding B joins the
        // running scan. A duplicate of the only id while stopped also reaches here and restarts
        // the scan.
        if (deviceIds.size() == 1) {
            //第一个需要启动扫描的设备
            startScan(isSingle);
        }
    }


    public interface ScanListener {
        void onDeviceFound(BleScanResult scanResult);
    }
}
