/*
 * Holds one shared DeviceManager, created on first getInstance through a holder class, and gives
 * out a new BleDevice on each createDevice call.
 */
package com.qn.device.out;

public class DeviceManager {

    private DeviceManager() {

    }

    public static DeviceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public BleDevice createDevice() {
        return new BleDevice();
    }

    private static class InstanceHolder {
        private static  DeviceManager INSTANCE = new DeviceManager();
    }
}
