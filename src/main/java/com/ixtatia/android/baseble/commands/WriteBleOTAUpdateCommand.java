/*
 * Writes firmware data to the device's update characteristic through a GattFwUpdateWriter. When
 * constructed with null data, it instead writes a five-byte reset command, naming a target
 * characteristic, to the engineering characteristic. The constructor and execute each look up the
 * service, so a service lost between them still fails with CommandException. After execute starts
 * a write, continueWrite sends each further piece while the writer has more data. Once the data is
 * used up, it resets the writer and returns false.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.ixtatia.android.baseble.GattFwUpdateWriter;
import com.ixtatia.android.baseble.GattQueue;
import com.ixtatia.android.baseble.DranevikBaseDevice;
import com.ixtatia.android.exceptions.CommandException;

import java.util.UUID;

import unnamed.ByteUtils;

import timber.log.Timber;

public class WriteBleOTAUpdateCommand implements GattQueue.GATTCommand {
    private final BluetoothGatt mBluetoothGatt;
    private final byte[] mData;
    private final UUID mDestinationUUID;
    /**
     * Only byte 3 is changed, by executeReset; the other four bytes stay as declared.
     */
    private final byte[] RESET_COMMAND = {0x00, 0x00, 0x04, 0x00, 0x00};

    private GattFwUpdateWriter mGattLongWriter;

    public WriteBleOTAUpdateCommand(BluetoothGatt bluetoothGatt, UUID destinationUUID, byte[] data) {
        mBluetoothGatt = bluetoothGatt;
        mData = data;
        mDestinationUUID = destinationUUID;

        BluetoothGattService service = bluetoothGatt.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID);
        if (service == null) {
            throw new CommandException("Dranevik Base service gone, cannot write");
        } else {
            BluetoothGattCharacteristic otaCharacteristic = service.getCharacteristic(DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_UPDATE_CHAR_UUID);
            // The writer is built even for null data; execute then takes the reset path instead of
            // calling it.
            mGattLongWriter = new GattFwUpdateWriter(mData, mBluetoothGatt, otaCharacteristic);
        }
    }

    @Override
    public String getName() {
        return "WriteBleOTAUpdate";
    }

    /**
     * Writes the firmware data to the OTA update characteristic, or a reset
     * command to the engineering characteristic when there is no data.
     *
     * @throws com.ixtatia.android.exceptions.CommandException
     */
    @Override
    public void execute() throws CommandException {
        BluetoothGattService service = mBluetoothGatt.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID);
        if (service == null) {
            throw new CommandException("Dranevik Base service gone, cannot write");
        }

        // The engineering characteristic is fetched on both paths but used only by the reset path.
        BluetoothGattCharacteristic engineeringCharacteristic = service.getCharacteristic(DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID);
        if (mData == null) {
            executeReset(engineeringCharacteristic);
        } else {
            mGattLongWriter.write();
        }
    }

    private void executeReset(BluetoothGattCharacteristic engineeringCharacteristic) throws CommandException {
        if (mBluetoothGatt == null) {
            throw new CommandException("Bluetooth GATT connection lost, cannot execute reset");
        }

        int num = getNumForCharacteristic(mDestinationUUID);
        // For the calibration characteristic, 3 << 4 gives the byte 0x30; a UUID matching none of
        // the three gives 0x00.
        RESET_COMMAND[3] = (byte) (num << 4);
        engineeringCharacteristic.setValue(RESET_COMMAND);
        // A false return means the write was not started, and it is turned into a
        // CommandException.
        if (!mBluetoothGatt.writeCharacteristic(engineeringCharacteristic)) {
            throw new CommandException("Dranevik Base reset write refused");
        }
    }

    public boolean continueWrite() {
        // Returns true after issuing another write, so the caller keeps calling. False means
        // nothing was sent and the writer has been reset.
        if (mGattLongWriter != null && mGattLongWriter.hasMoreData()) {
            mGattLongWriter.write();
            return true;
        } else {
            if (mGattLongWriter != null) {
                mGattLongWriter.reset();
            }
            Timber.d("Done writing");
        }
        return false;
    }


    @Override
    public String toString() {
        // Null data marks the reset case, so only the name is shown.
        if (mData != null) {
            String bytes = ByteUtils.toHexString(mData);
            return String.format("%s: val: %s ", getName(), bytes);
        } else {
            return "WriteBleOTAUpdate";
        }
    }


    // numbers go into the upper 4 bits of the fourth byte of the reset command
    private int getNumForCharacteristic(UUID uuid) {
        if (uuid.equals(DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID)) {
            return 1;
        } else if (uuid.equals(DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID)) {
            return 2;
        } else if (uuid.equals(DranevikBaseDevice.DRANEVIK_BASE_CALIBRATION_CHAR_UUID)) {
            return 3;
        } else {
            return 0;
        }
    }
}
