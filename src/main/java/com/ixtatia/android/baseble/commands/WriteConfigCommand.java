/*
 * Queue command that writes a configuration string as UTF-8 to a chosen characteristic of the
 * base's service. When built without a string, it instead runs a WriteBleOTAUpdateCommand for that
 * characteristic inside its own execute. Either way, the write it starts is what the connection's
 * callback later completes.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ixtatia.android.baseble.DranevikBaseDevice;
import com.ixtatia.android.baseble.GattQueue;
import com.ixtatia.android.exceptions.CommandException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Writes a configuration (JSON text) to the user or Wi-Fi configuration characteristic in one
 * write; without a configuration, resets that characteristic instead (WriteBleOTAUpdateCommand's
 * reset, which the base acknowledges on the engineering characteristic).
 */
public class WriteConfigCommand implements GattQueue.GATTCommand {
    private final BluetoothGatt gatt;
    private final String config;
    private final UUID characteristicUuid;

    public WriteConfigCommand(Context context, BluetoothGatt gatt, String config, UUID characteristicUuid) {
        this.gatt = gatt;
        this.config = config;
        this.characteristicUuid = characteristicUuid;
    }

    /**
     * This form sets config to null, which selects the WriteBleOTAUpdateCommand path in execute.
     */
    public WriteConfigCommand(Context context, BluetoothGatt gatt, UUID characteristicUuid) {
        this(context, gatt, null, characteristicUuid);
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    /** The configuration goes in a single write, so nothing is left once it ran. */
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void execute() {
        if (config == null) {
            // That command is executed directly, not queued, so its operation becomes this
            // command's and any exception it throws leaves through this execute.
            new WriteBleOTAUpdateCommand(gatt, characteristicUuid, null).execute();
            return;
        }
        BluetoothGattService service = gatt == null ? null : gatt.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID);
        // characteristic is null when gatt, the service or the characteristic is missing, so one
        // check covers all three and gatt is non-null at the write below.
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            throw new CommandException("Dranevik Base configuration characteristic gone, cannot write");
        }
        // The value's length counts bytes, not characters: {"a":"é"} is 9 characters but 10 bytes,
        // all sent as one value.
        characteristic.setValue(config.getBytes(StandardCharsets.UTF_8));
        if (!gatt.writeCharacteristic(characteristic)) {
            throw new CommandException("Dranevik Base configuration write refused");
        }
    }

    @Override
    public String getName() {
        return "WriteConfigCommand";
    }
}
