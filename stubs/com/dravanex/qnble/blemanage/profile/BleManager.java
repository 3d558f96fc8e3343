// Stand-in for the scale vendor SDK's BLE manager (com.dravanex.qnble.blemanage.profile.BleManager),
// which no registry serves: one GATT connection to a scale, handed on to android.bluetooth.BluetoothGatt.
// It is the vendor's copy of the BleManager of Nordic Semiconductor's nRF Toolbox (Android BLE
// Library 1.x), whose names it keeps: after service discovery the subclass's callback picks its
// characteristics (isRequiredServiceSupported) and lists the set-up requests (initGatt: enable
// notifications or indications, read, write), which run one at a time; then read, notified,
// indicated and written characteristics go to the callback's onCharacteristicRead/Notified/
// Indicated/Write. o (find a characteristic) is the vendor's own, under its minified name.
package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

public abstract class BleManager<E extends BleManagerCallbacks> {

    /** Client characteristic configuration descriptor (0x2902). */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Context context;
    /** The callbacks; subclasses call their own listener methods on it. */
    public E mCallbacks;
    private BluetoothGatt gatt;
    private Queue<Request> setUp = new LinkedList<>();
    /** True from service discovery until the last set-up request has answered. */
    private boolean settingUp;
    private final Queue<WriteRequest> writes = new LinkedList<>();
    /** True while a queued write (or read) waits for its answer. */
    private boolean writing;

    public BleManager(Context context) {
        this.context = context;
    }

    public void setGattCallbacks(E callbacks) {
        this.mCallbacks = callbacks;
    }

    /** The subclass's GATT callback, which finds its characteristics and handles their events. */
    protected abstract BleManagerGattCallback getGattCallback();

    public void connect(BluetoothDevice device) {
        gatt = device.connectGatt(context, false, getGattCallback());
    }

    /** Drops the connection; the callbacks hear onDeviceDisconnected when it is down. */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** The characteristic of the service, or null when the device has neither. */
    public BluetoothGattCharacteristic o(BluetoothGatt gatt, UUID service, UUID characteristic) {
        BluetoothGattService gattService = gatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && characteristic != null && gatt.readCharacteristic(characteristic);
    }

    /** Writes the characteristic's current value. */
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && characteristic != null && gatt.writeCharacteristic(characteristic);
    }

    /**
     * Queues a write of the value to the characteristic, or a read of it when the value is null; they go
     * out one at a time, each after the last one's answer.
     */
    protected void queueWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        WriteRequest request = new WriteRequest();
        request.setCharacteristic(characteristic);
        request.setValue(value);
        writes.offer(request);
        nextWrite();
    }

    /** Drops the queued writes not yet sent. */
    protected void dropWrites() {
        writes.clear();
        writing = false;
    }

    /** Sends the next queued write; one that cannot start is skipped. */
    private void nextWrite() {
        WriteRequest request;
        while (!writing && (request = writes.poll()) != null) {
            if (request.getValue() == null) {
                writing = readCharacteristic(request.getCharacteristic());
            } else {
                request.getCharacteristic().setValue(request.getValue());
                writing = writeCharacteristic(request.getCharacteristic());
            }
        }
    }

    private boolean enable(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    /** Runs the next set-up request; a request that cannot start is skipped. Ready when none is left. */
    private void nextRequest() {
        if (!settingUp) {
            return;
        }
        Request request;
        while ((request = setUp.poll()) != null) {
            boolean started;
            switch (request.type) {
                case Request.NOTIFY:
                    started = enable(request.characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    break;
                case Request.INDICATE:
                    started = enable(request.characteristic, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    break;
                case Request.READ:
                    started = readCharacteristic(request.characteristic);
                    break;
                default:
                    if (request.characteristic != null) {
                        request.characteristic.setValue(request.value);
                    }
                    started = writeCharacteristic(request.characteristic);
                    break;
            }
            if (started) {
                return;
            }
        }
        settingUp = false;
        if (mCallbacks != null) {
            mCallbacks.onDeviceReady();
        }
    }

    /** A write waiting for the one in flight. */
    public static class WriteRequest {
        private BluetoothGattCharacteristic characteristic;
        private byte[] value;

        public BluetoothGattCharacteristic getCharacteristic() {
            return characteristic;
        }

        public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
            this.characteristic = characteristic;
        }

        public byte[] getValue() {
            return value;
        }

        public void setValue(byte[] value) {
            this.value = value;
        }
    }

    /** A set-up request: enable indications, notifications, read or write a value. */
    public static final class Request {
        static final int NOTIFY = 0;
        static final int INDICATE = 1;
        static final int READ = 2;
        static final int WRITE = 3;

        final int type;
        final BluetoothGattCharacteristic characteristic;
        final byte[] value;

        private Request(int type, BluetoothGattCharacteristic characteristic, byte[] value) {
            this.type = type;
            this.characteristic = characteristic;
            this.value = value;
        }

        public static Request newEnableIndicationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(INDICATE, characteristic, null);
        }

        public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(NOTIFY, characteristic, null);
        }

        public static Request newReadRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(READ, characteristic, null);
        }

        public static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
            return new Request(WRITE, characteristic, value);
        }
    }

    /** The GATT callback; a subclass of the manager gives its own (getGattCallback). */
    public abstract class BleManagerGattCallback extends BluetoothGattCallback {

        /** The set-up requests, in order. */
        protected abstract Queue<Request> initGatt(BluetoothGatt gatt);

        /** Finds the characteristics; false when the device lacks what the manager needs. */
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /** A characteristic was read. */
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /** A characteristic notified its value. */
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /** A characteristic indicated its value. */
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /** A characteristic was written. */
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /** The device disconnected; forget its characteristics. */
        protected abstract void onDeviceDisconnected();

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                onDeviceDisconnected();
                setUp.clear();
                settingUp = false;
                gatt.close();
                BleManager.this.gatt = null;
                if (mCallbacks != null) {
                    mCallbacks.onDeviceDisconnected();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && isRequiredServiceSupported(gatt)) {
                Queue<Request> requests = initGatt(gatt);
                setUp = requests != null ? requests : new LinkedList<Request>();
                settingUp = true;
                nextRequest();
            } else {
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicRead(gatt, characteristic);
            }
            nextRequest();
            writing = false;
            nextWrite();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicWrite(gatt, characteristic);
            }
            nextRequest();
            writing = false;
            nextWrite();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            nextRequest();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
            boolean indicated = descriptor != null && descriptor.getValue() != null && descriptor.getValue().length > 0
                    && descriptor.getValue()[0] == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE[0];
            if (indicated) {
                onCharacteristicIndicated(gatt, characteristic);
            } else {
                onCharacteristicNotified(gatt, characteristic);
            }
        }
    }
}
