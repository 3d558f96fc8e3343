/*
 * Manages one measurement session with a scale whose scan records arrive as local broadcasts.
 * getInstance creates a single manager that registers scanReceiver. Records whose address matches
 * the scanner's MAC are decoded, mark the scale ready, and keep a five-second stop timer running.
 * The ScaleDataCallback methods forward results to the listener only while scanning is true.
 * release ends the session and clears the singleton, so the next getInstance builds a fresh
 * manager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

/**
 * 广播秤连接与测量的管理
 */
public class ScaleBroadcastManager implements ScaleDataCallback {
    private static final String TAG = "ScaleBroadcastServiceManager";
    /**
     * Singleton slot, set by getInstance and cleared by release.
     */
    private static ScaleBroadcastManager instance;
    private Context context;
    private DeviceContext scanner;
    private ScaleStatusListener listener;
    private BaseDecoder decoder;
    /**
     * Becomes true in markReady and gates every forwarded result and every status other than 5.
     */
    public boolean scanning;
    private Handler handler;
    private String deviceAddress;

    /**
     * 定时停止扫描任务
     */
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            release();
        }
    };

    private ReceiverLifecycle advertiseCallback = new ReceiverLifecycle() {
        @Override
        public void onStartSuccess() {
            Logger.log(TAG, "stopAdvertise:onStartSuccess");
        }

        @Override
        public void onStartFailure() {
            Logger.log(TAG, "stopAdvertise:onStartFailure");
        }
    };

    /**
     * 广播秤扫描状态回调监听器
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case "action_start_scan":
                    String startScanId = intent.getStringExtra("extra_scan_id");
                    // Only a scan started with BROADCAST_SCAN_ID arms the stop timer.
                    if (startScanId != null && startScanId.equals("BROADCAST_SCAN_ID")) {
                        handler.postDelayed(stopScanRunnable, 5000L);
                    }
                    break;
                case "action_stop_scan":
                    String stopScanId = intent.getStringExtra("extra_scan_id");
                    if (stopScanId == null || !stopScanId.equals("BROADCAST_SCAN_ID")) return;
                    // A stop that arrives before the scale is ready is ignored, so the timer still
                    // ends the session.
                    if (!scanning) return;
                    stopScan();
                    break;
                case "action_scan_fail":
                    int type = intent.getIntExtra("extra_scan_fail_type", 0);
                    // Type 0 is ignored; any other failure type is reported to the listener and
                    // ends the session.
                    if (type == 0) return;
                    reportError("扫描广播秤失败", type);

                    break;
                case "action_device_appear":
                    BleScanResult result = intent.getParcelableExtra("extra_device_appear");
                    if (result == null) return;
                    // With no scanner MAC there is nothing to match, so error 1212 is reported and
                    // the session ends.
                    if (scanner == null || TextUtils.isEmpty(scanner.getMac())) {
                        Logger.log(TAG, "广播秤中的当前设备信息异常");
                        ScanErrorReporter.report(context, 1212);
                        release();
                        return;
                    }
                    if (!result.getAddress().equals(scanner.getMac())) return;

                    byte[] scanRecord = result.getRecord().getBytes();
                    if (scanRecord != null && scanRecord.length > 0) {
                        // Each non-empty record from the device restarts the five-second timer, so
                        // the session lasts as long as the scale keeps sending records.
                        handler.removeCallbacks(stopScanRunnable);
                        handler.postDelayed(stopScanRunnable, 5000L); // 更新停止广播的时间

                        if (decoder != null) {
                            decoder.decode(null, scanRecord);
                        }
                        // For device type 124, markReady is not called here.
                        if (scanner.getDeviceType() != 124) {
                            markReady();
                        }
                    }
                    break;
            }
        }
    };

    private ScaleBroadcastManager(Context context, DeviceContext scanner, ScaleStatusListener listener, BaseDecoder decoder) {
        this.context = context;
        this.scanner = scanner;
        this.listener = listener;
        this.decoder = decoder;
        // The MAC is captured once and later sent with the device-ready broadcast.
        this.deviceAddress = scanner == null ? null : scanner.getMac();
        handler = new Handler(Looper.getMainLooper());
        IntentFilter intentPairFilter = new IntentFilter();
        intentPairFilter.addAction("action_start_scan");
        intentPairFilter.addAction("action_stop_scan");
        intentPairFilter.addAction("action_scan_fail");
        intentPairFilter.addAction("action_device_appear");
        LocalBroadcastManager.getInstance(context).registerReceiver(scanReceiver, intentPairFilter);
    }

    /**
     * 停止扫描，断开连接
     */
    private void release() {
        scanning = false;
        // The unregister call is wrapped so that a failure is only printed and the rest of the
        // cleanup still runs.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearScanId();
        handler.removeCallbacks(stopScanRunnable);
        if (listener != null) {
            listener.onScanStatus(0);
        }
        if (decoder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.log(TAG, "不是需要停止广播的广播秤");
            }
            decoder = null;
        } else {
            Logger.log(TAG, "mDecoder为null");
        }

        Logger.log(TAG, "广播秤测量服务结束");
        // Clearing the listener and the singleton makes later callbacks do nothing and lets
        // getInstance create a new manager.
        if (listener!=null) listener=null;
        instance = null;
    }

    private void clearScanId() {
        BleScanDispatcher.broadcastStopScan(context, "BROADCAST_SCAN_ID");
    }


    /**
     * The arguments are used only when no instance exists; a later call returns the existing
     * manager and ignores them.
     */
    public static ScaleBroadcastManager getInstance(Context context, DeviceContext scanner, ScaleStatusListener listener, BaseDecoder decoder) {
        if (instance == null) {
            instance = new ScaleBroadcastManager(context, scanner, listener, decoder);
        }
        return instance;
    }


    /**
     * 标记广播秤的准备就绪
     */
    public void markReady() {
        // Notifies only on the first call: onScanStatus(5) gets through because status 5 skips the
        // scanning check, then status 1 and the device-ready broadcast follow, and scanning is set
        // true afterwards.
        if (!scanning) {
            if (listener != null) {
                onScanStatus(5);
                listener.onScanStatus(1);
                Intent intent = new Intent("com.dravanex.ble.DEVICE_READY");
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        scanning = true;
    }

    /**
     * 获取到广播数据
     */
    @Override
    public void onScaleResult(ScaleResult scaleResult) {
        if (listener!=null&&scanning)
        listener.onScaleResult(scaleResult, 3);
    }

    @Override
    public void onScaleResults(List<ScaleResult> results) {
        if (listener!=null&scanning) listener.onScaleResults(results);
    }


    /**
     * 停止扫描
     */
    public void stopScan() {
        handler.removeCallbacks(stopScanRunnable);
        release();
    }

    /**
     * Reporting an error always ends the session, even when there is no listener.
     */
    public void reportError(String message, int error) {
        if (listener != null) {
            listener.onError(message, error);
        }
        release();
    }

    /**
     * 重置状态
     */
    public void reset() {
        release();
    }

    @Override
    public void onElectricInfo(double battery, double electricity) {
        if (listener != null && scanning) {
            listener.onElectricInfo(battery, electricity);
        }
    }

    @Override
    public void onScanStatus(int scanStatus) {
        // Status 5 is forwarded whenever a listener exists; any other status is forwarded only
        // while scanning.
        if (scanStatus == 5) {
            if (listener == null) return;
        } else if (!scanning) {
            return;
        }
        if (listener == null) return;
        listener.onScanStatus(scanStatus);
    }
}
