/*
 * Routes BLE connection broadcasts to a DeviceConnectionListener, but only for devices registered
 * earlier through addDevice and keyed by MAC address. onReceive reads the device address from each
 * intent and looks it up in the devices map. It calls the listener only when a listener is set and
 * the address is registered; broadcasts for other addresses are ignored apart from logging.
 * Alongside the callbacks it keeps a connectionState code. After a connection it also keeps a
 * ConnectedDeviceInfo, which a delayed main-thread task uses to send a command through the current
 * BleSession. Devices must be added before broadcasts arrive, because an empty map makes onReceive
 * return before doing anything.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qn.device.constant.CheckStatus;
import com.qn.device.out.BleDevice;

import java.util.HashMap;
import java.util.Map;

import unnamed.BleSessionManager;
import unnamed.BleSession;
import unnamed.ConnectedDeviceInfo;
import unnamed.DeviceConnectionListener;
import unnamed.Logger;
import unnamed.WifiInfo;

public class BleEventReceiver extends BroadcastReceiver {

    /**
     * Bound to the main looper, so the post-connection command task runs on the UI thread whatever
     * thread onReceive was called on.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    private final long timeoutMillis = 2 * 1000L;

    private DeviceConnectionListener listener;

    /**
     * Set when a registered device connects and cleared when it disconnects. The delayed command
     * task reads it only when it runs, so a disconnect handled within the 2-second delay prevents
     * the command from being sent.
     */
    private ConnectedDeviceInfo deviceInfo;

    private WifiInfo session;

    /**
     * Last connection code written by onReceive. It is reset to 0 at the start of each handled
     * broadcast and then overwritten by the branch for that action, so actions that never set it
     * leave 0. The values mirror the connection-state extra, plus 2 on services discovered and 3
     * on errors.
     */
    private int connectionState;

    /**
     * Registered devices keyed by getMac(). Lookups use the broadcast's address extra, so that
     * string must equal getMac() exactly, case included.
     */
    private Map<String, BleDevice> devices = new HashMap<>();

    public void setListener(DeviceConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Null devices are skipped. A device whose MAC is already present replaces the earlier entry.
     */
    public void addDevice(BleDevice qnBleDevice) {
        if (qnBleDevice != null)
            devices.put(qnBleDevice.getMac(), qnBleDevice);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty device map ends the call before the reset below, so
        // connectionState keeps its previous value in those cases.
        if (intent == null) {
            return;
        }
        if (devices.isEmpty()) {
            Logger.debug(
                "BleEventReceiver",
                "当前绑定的设备为null"
            );
            return;
        }

        connectionState = 0;

        // Switching on a String throws NullPointerException when the action is null, so every
        // intent that reaches this point needs an action.
        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED": {
                connectionState = 2;
                String address = intent.getStringExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS"
                );
                if (listener != null && devices.get(address) != null) {
                    listener.onServicesDiscovered(devices.get(address));
                }
                Logger.info("BleEventReceiver", "启动扫描服务搜索完成");
                break;
            }
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE": {
                // This local variable shadows the field of the same name, which is why the
                // branches below write the field through this.connectionState. A missing extra
                // defaults to 0 and is therefore handled as a disconnect.
                int connectionState = intent.getIntExtra(
                    "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                    0
                );
                String address = intent.getStringExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS"
                );
                switch (connectionState) {
                    // On disconnect, the field, deviceInfo and session are cleared only when a
                    // listener exists and the address is registered; otherwise the disconnect is
                    // only logged.
                    case 0:
                        if (listener != null && devices.get(address) != null) {
                            this.connectionState = 0;
                            listener.onDisconnected(devices.get(address));
                            this.deviceInfo = null;
                            this.session = null;
                        }
                        Logger.info("BleEventReceiver", "蓝牙秤已断开连接");
                        break;
                    case 1:
                        // The state is recorded before the listener check, so it changes even for
                        // unregistered addresses; the delayed task is also posted in every case.
                        this.connectionState = 1;

                        if (listener != null && devices.get(address) != null) {
                            listener.onConnected(devices.get(address));
                            // Captures the MAC and product code now, so the delayed task can send
                            // without another lookup in the devices map.
                            this.deviceInfo = new ConnectedDeviceInfo(address, devices.get(address).getProductCode());
                        }

                        // 连接后延迟2秒发送一次指令
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 2 seconds after the connected broadcast. It exits quietly
                                // when no session exists, and it sends only while deviceInfo is
                                // still set.
                                BleSession bleSession = BleSessionManager.getInstance().getSession();
                                if (bleSession == null) return;
                                if (deviceInfo != null) {
                                    bleSession.sendCommand(
                                        deviceInfo.getMac(),
                                        deviceInfo.getModel(),
                                        0x03,
                                        0x04
                                    );
                                }
                            }
                        }, 2 * 1000L);
                        Logger.info("BleEventReceiver", "蓝牙秤已连接");
                        break;
                    case 2:
                        this.connectionState = 2;
                        if (listener != null && devices.get(address) != null) {
                            listener.onConnecting(devices.get(address));
                        }
                        Logger.info("BleEventReceiver", "蓝牙秤正在连接");
                        break;
                    case 3:
                        if (listener != null && devices.get(address) != null) {
                            this.connectionState = 3;
                            listener.onDisconnecting(devices.get(address));
                        }
                        Logger.info("BleEventReceiver", "蓝牙秤正在断开连接");
                        break;
                    // A state of -1 records 0 and reports onDisconnecting, and leaves deviceInfo
                    // and session untouched.
                    case -1:
                        this.connectionState = 0;
                        if (listener != null && devices.get(address) != null) {
                            listener.onDisconnecting(devices.get(address));
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case "com.dravanex.ble.BROADCAST_ERROR": {
                // The error state is recorded before the address check. A missing error code
                // arrives as 0 and a missing message as null; both are logged, and only the code
                // goes to onError.
                this.connectionState = 3;
                int errorCode = intent.getIntExtra(
                    "com.dravanex.ble.EXTRA_ERROR_CODE",
                    0
                );
                String errorMsg = intent.getStringExtra(
                    "com.dravanex.ble.EXTRA_ERROR_MESSAGE"
                );
                String address = intent.getStringExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS"
                );
                Logger.info("BleEventReceiver", "出现蓝牙错误: " + errorCode + ";msg:" + errorMsg);
                if (listener != null && devices.get(address) != null) {
                    listener.onError(devices.get(address), errorCode);
                }
                break;
            }
            // Device-ready only records state 1; it triggers no listener callback.
            case "com.dravanex.ble.DEVICE_READY":
                this.connectionState = 1;
                break;
            // Timeouts reach onError with the library's connect-overtime code rather than a code
            // carried in the intent.
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME": {
                Logger.info("BleEventReceiver", "出现连接超时错误");
                String address = intent.getStringExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS"
                );
                if (listener != null && devices.get(address) != null) {
                    listener.onError(
                        devices.get(address),
                        CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode()
                    );
                }
                break;
            }
            case "com.dravanex.ble.BROADCAST_ON_START_INTERACTING": {
                String address = intent.getStringExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS"
                );

                if (listener != null && devices.get(address) != null) {
                    listener.onStartInteracting(devices.get(address));
                }

                // The capability flags are logged for any registered address, even when no
                // listener is set.
                if (devices.get(address) != null) {
                    Logger.debug(
                        "获取 isSupportControlFatMeasurement " + devices.get(address).isSupportControlFatMeasurement()
                    );

                    Logger.debug(
                        "获取 isSupportIdentifyWeight " + devices.get(address).isSupportIdentifyWeight()
                    );
                }
                Logger.debug("BleEventReceiver", "设备开始交互");
                break;
            }

            // Adapter on/off changes are only logged here, and connectionState stays at the 0 set
            // by the reset.
            case BluetoothAdapter.ACTION_STATE_CHANGED: {

                Logger.info("BleEventReceiver", "蓝牙开关状态发生变化");

                break;
            }
            default:
                break;
        }
    }
}
