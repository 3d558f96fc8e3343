/*
 * Receives scale broadcasts and turns them into calls on one DeviceEventListener for the devices
 * it holds, keyed by MAC address. Each branch of onReceive reads the device address from the
 * intent and acts only when that address maps to a held device, and nothing runs at all without a
 * current QNUser. Stored results pass through a compatibility filter for certain product codes and
 * are then converted to ScaleStoreData, keeping the offline user when the result carries one.
 * Creating the receiver registers an EightVisitorAdjustor bound to it in the shared
 * ProcessorRegistry.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ScaleDataItem;
import unnamed.DeviceEventListener;
import unnamed.EightVisitorAdjustor;
import unnamed.Logger;
import unnamed.ProcessorRegistry;
import unnamed.ScaleResult;

public class DataEventReceiver extends BroadcastReceiver {

    private DeviceEventListener listener;
    private QNUser user;
    /**
     * Keyed by MAC, so adding a device whose MAC is already present replaces the earlier entry.
     * getDevices hands out this same map, and changes made through it change which broadcasts are
     * handled.
     */
    private Map<String, BleDevice> devices = new HashMap<>();

    public DataEventReceiver(BleDevice device, QNUser user, DeviceEventListener listener){
        if(device != null) devices.put(device.getMac(), device);
        this.user = user;
        this.listener = listener;
        // Every construction registers a new adjustor holding this receiver; nothing in this class
        // unregisters it.
        ProcessorRegistry.getInstance().register(new EightVisitorAdjustor(this));
    }

    public Map<String, BleDevice> getDevices() {
        return devices;
    }

    public void addDevice(BleDevice device) {
        if(device != null) devices.put(device.getMac(), device);
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    public QNUser getUser() {
        return user;
    }

    public DeviceEventListener getListener() {
        return listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // With no device or no user every broadcast is dropped, including the battery and
        // connection-state ones that never read the user.
        if (devices.isEmpty()) {
            Logger.warn("DataEventReceiver", "当前绑定的设备为null");
            return;
        }
        if (user == null) {
            Logger.warn("DataEventReceiver", "当前绑定的用户为null");
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA"://获取实时数据
                ScaleResult result = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                BleScaleData data = result == null ? null : result.getData();
                // A missing result, missing data or missing address ends handling silently, with
                // no log.
                if (data == null || address == null) {
                    return;
                }
                if(devices.get(address) == null) {
                    Logger.warn("DataEventReceiver", "获取数据的当前设备和传递绑定的设备不同:" + address + ";mCurDevice:" + devices.get(address));
                    return;
                }
                ScaleData scaleData = new ScaleData().populate(devices.get(address), data, user);
                // The ScaleResult's method number is stored as the data's version.
                scaleData.setVersion(result.getMethod());
                Logger.warn("DataEventReceiver", "获取到实时数据");
                BleDevice device = devices.get(address);
                if (listener != null) {
                    Logger.warn("DataEventReceiver", "准备发送数据 mac: " + address);
                    listener.onGetScaleData(device, scaleData);
                }
                // These item logs run after delivery and also when no listener is set.
                for (ScaleDataItem item2 : scaleData.getItems()) {
                    Logger.warn("DataEventReceiver", "获取到测量完成数据 " + item2.getName() + "  " + item2.getValue());
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT"://获取到实际体重
                // A missing weight extra arrives as 0 and is still forwarded to onMeasuring.
                double weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                String address2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(address2) != null) {
                    listener.onMeasuring(devices.get(address2), weight);
                }
                Logger.info("DataEventReceiver", "获取到实际体重：" + weight);
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE"://连接状态回调
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Scale states 5 to 9 are passed on unchanged; 20 becomes 10, 21 and 35 become 12,
                // 22 and 34 become 11, and any other state is ignored without a log.
                switch (state) {
                    case 5://蓝牙秤开始测量
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 5);
                        }
                        Logger.info("DataEventReceiver", "蓝牙秤开始测量数据");
                        break;
                    case 6://蓝牙秤测量实时体重
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 6);
                        }
                        Logger.info("DataEventReceiver", "蓝牙秤正在测试实时体重");
                        break;
                    case 7://蓝牙秤测量生物阻抗
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 7);
                        }
                        Logger.info("DataEventReceiver", "蓝牙秤正在测试生物阻抗");
                        break;
                    case 8://蓝牙秤测量心率
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 8);
                        }
                        Logger.info("DataEventReceiver", "蓝牙秤正在测试心率");
                        break;
                    case 9://完成数据测量
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 9);
                        }
                        Logger.info("DataEventReceiver", "蓝牙秤测量完成");
                        break;
                    case 20://蓝牙秤设置WIFI中
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 10);
                        }
                        Logger.info("DataEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 21:
                    case 35://蓝牙秤设置WIFI失败
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 12);
                        }
                        Logger.info("DataEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 22:
                    case 34://蓝牙秤设置WIFI成功
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 11);
                        }
                        Logger.info("DataEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA"://获取存储数据
                List<ScaleResult> results = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                String address3 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The device check runs before the empty check, so an unknown address logs a
                // warning even when the list is empty.
                if (devices.get(address3) == null) {
                    Logger.warn("DataEventReceiver", "获取存储数据的当前设备和传递绑定的设备不同:" + address3 + ";mCurDevice:" + devices.get(address3));
                    return;
                }
                if (results == null || results.isEmpty()) {
                    return;
                }
                // 部分设备的兼容处理
                try {
                    String productCode = devices.get(address3).getProductCode();
                    // The first result's device mode stands for the whole list.
                    int modeType = results.get(0).getDeviceMode();
                    List<String> compatDevice = new ArrayList<String>() {{
                        add("04E4");
                        add("04B9");
                        add("0509");
                    }}; // 兼容设备
                    List<Integer> compatUnit = new ArrayList<Integer>() {{
                        add(12);
                        add(13);
                        add(30);
                    }}; // 兼容的型号类型
                    // Example: product code "04B9" with mode type 13 enters this block, while
                    // "04B9" with mode type 14 skips it and the list is delivered as received.
                    if (compatDevice.contains(productCode) && compatUnit.contains(modeType)) {
                        boolean compat = true; // 标记列表是否全部降序排列
                        // Each result must have a strictly earlier measure time than the one
                        // before it. Times 300, 200, 100 pass, but 300, 300 fails because equal
                        // times are not greater. On the first failure the method returns, so the
                        // whole stored batch is dropped and the listener is not called.
                        for (int i=0; i<results.size(); i++) {
                            int j = i-1;
                            if (j >= 0) {
                                // 比较前后测量时间
                                if (results.get(j).getData().getMeasureTime().getTime() > results.get(i).getData().getMeasureTime().getTime()) {
                                    compat &= true;
                                } else {
                                    compat = false;
                                }
                            }
                            // 如果未全部降序
                            if (!compat) return;
                        }
                        // 删除20天之前的数据
                        Long now = System.currentTimeMillis();
                        Iterator<ScaleResult> iterator = results.iterator();
                        while (iterator.hasNext()) {
                            Long delta = now - iterator.next().getData().getMeasureTime().getTime();
                            // 超出20天删除
                            if (delta > 60*60*24*1000*20) iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this block, such as a result with null data or time, is
                    // only logged, and conversion continues with the list in whatever state it had
                    // reached.
                    Logger.warn("DataEventReceiver", "兼容处理出错: "+e);
                }
                CopyOnWriteArrayList<ScaleResult> originList = new CopyOnWriteArrayList<>();
                originList.addAll(results);
                CopyOnWriteArrayList<ScaleStoreData> storeDatas = new CopyOnWriteArrayList<>();
                for (ScaleResult resultx : originList) {
                    // Null results and results without data are skipped, so the delivered list can
                    // be shorter than the one received.
                    if (resultx == null || resultx.getData() == null) continue;
                    ScaleStoreData scaleStoreData = new ScaleStoreData();
                    if (resultx.getMethod() == 1 || resultx.getMethod() == 2) { // 方法1和方法2 保存离线数据的用户
                        // 0xff is the compared index for method 1 and 0xf0 for method 2. The
                        // offline user is attached only when the BleUser's index is positive and
                        // differs from that value. For example, method 2 with index 3 attaches a
                        // user, while method 2 with index 0xf0 or 0 does not, and that store data
                        // then has no user of its own.
                        int userIndex = 0xff;
                        if (resultx.getMethod() == 2) userIndex = 0xf0; // 方法2 设置起始user index
                        BleUser bleUser = resultx.getBleUser();
                        if (bleUser.getUserIndex()>0 && bleUser.getUserIndex() != userIndex) {
                            QNUser user = new QNUser().fromBleUser(bleUser);
                            scaleStoreData.setUser(user);
                            scaleStoreData.setKeepSource(true);
                        }
                    }
                    ScaleStoreData resultData = scaleStoreData.loadFromScale(resultx.getData(), devices.get(address3));
                    // The method is set on the object loadFromScale returned, which is the one
                    // added to the list.
                    resultData.setMethod(resultx.getMethod()); // 保存获取离线数据方法
                    storeDatas.add(resultData);
                }
                // The listener is called even when skipping or the twenty-day filter left the list
                // empty.
                if (listener != null) {
                    listener.onGetStoredScale(devices.get(address3), storeDatas);
                }
                Logger.info("DataEventReceiver", "获取到存储数据");
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA"://获取电池电量
                int battery = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                String address1 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A level of 0, which is also the value when the extra is missing, is dropped
                // before reaching the listener.
                if(battery == 0 ) {
                    return;
                }
                if(listener != null && devices.get(address1) != null) {
                    listener.onBatteryChanged(devices.get(address1), battery);
                }
                Logger.info("DataEventReceiver", "获取到电量：" +battery);
                break;
            case "com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL"://测量身高失败
                String heightFailAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(heightFailAddress) != null) {
                    // A failed height measurement is reported as scale state 14.
                    listener.onScaleStateChange(devices.get(heightFailAddress), 14);
                }
                Logger.info("DataEventReceiver", "身高一体机测量失败");
                break;
        }
    }

}
