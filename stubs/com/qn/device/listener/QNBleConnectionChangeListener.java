// Stand-in for the scale vendor SDK (com.qn.device.listener), which no registry serves and the tree lacks: the listener for connection state changes,
// which QNBleApi.setBleConnectionChangeListener takes as the SDK's connection listener (DeviceConnectionListener); each callback is empty by default (the callers override none).
package com.qn.device.listener;

import com.qn.device.out.BleDevice;

import unnamed.DeviceConnectionListener;

public interface QNBleConnectionChangeListener extends DeviceConnectionListener {
    @Override
    default void onConnecting(BleDevice device) {
    }

    @Override
    default void onConnected(BleDevice device) {
    }

    @Override
    default void onServicesDiscovered(BleDevice device) {
    }

    @Override
    default void onStartInteracting(BleDevice device) {
    }

    @Override
    default void onDisconnecting(BleDevice device) {
    }

    @Override
    default void onDisconnected(BleDevice device) {
    }

    @Override
    default void onError(BleDevice device, int errorCode) {
    }
}
