/*
 * Runs the GATT operations of one connection one at a time. Commands wait in a FIFO list, and
 * processNext, holding the object lock, polls and executes them. A command's execute only starts
 * its operation, so the current slot stays taken until the connection's callback calls processNext
 * again. When execute throws CommandException, the failure is logged, passed to the error
 * listener, and the loop goes on to the next command. Nothing runs until start supplies a
 * BluetoothGatt; addCommand, start and processNext all feed the same loop, and command classes
 * also call enableNotification directly.
 */
package com.ixtatia.android.baseble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ixtatia.android.exceptions.CommandException;

import java.util.LinkedList;
import java.util.UUID;

import unnamed.Logger;

/**
 * Runs the GATT commands for one connection one at a time: a command runs when the one before it
 * is completed (processNext, called from the connection's GATT callbacks). A command that cannot
 * run is reported to the error listener and skipped.
 */
public class GattQueue {

    /** One GATT operation; its result arrives in the connection's GATT callback. */
    public interface GATTCommand {
        String getName();

        void execute() throws CommandException;
    }

    public interface ErrorListener {
        void onError(String message);
    }

    private final ErrorListener errorListener;
    private final UUID serviceUuid;
    /**
     * Commands are appended at the tail and polled from the head, so they run in the order they
     * were queued.
     */
    private final LinkedList<GATTCommand> commands = new LinkedList<>();
    private BluetoothGatt gatt;
    /**
     * Non-null from the moment a command's execute succeeds until its callback calls processNext;
     * addCommand and start check it so a second operation is not started meanwhile.
     */
    private GATTCommand currentCommand;

    public GattQueue(Context context, ErrorListener errorListener, UUID serviceUuid) {
        this.errorListener = errorListener;
        this.serviceUuid = serviceUuid;
    }

    /** Starts running the queued commands on this connection. */
    public synchronized void start(BluetoothGatt gatt) {
        // The gatt is kept for later addCommand calls; if a command is already current, its
        // callback's processNext continues the queue instead.
        this.gatt = gatt;
        if (currentCommand == null) {
            processNext();
        }
    }

    /** Drops the queued commands and the running one. */
    public synchronized void clear() {
        // The gatt is kept, so the next addCommand runs at once. A callback that still arrives for
        // the dropped command calls processNext, which simply starts whatever is queued by then.
        commands.clear();
        currentCommand = null;
    }

    public synchronized GATTCommand getCurrentCommand() {
        return currentCommand;
    }

    /** Queues the command; it runs at once when nothing is running. */
    public synchronized void addCommand(GATTCommand command) {
        commands.add(command);
        // Without a gatt the command only waits in the list until start is called.
        if (currentCommand == null && gatt != null) {
            processNext();
        }
    }

    /** Queues a read of the characteristic of the service. */
    public void addReadCommand(UUID service, UUID characteristic) {
        addCommand(new ReadCommand(service, characteristic));
    }

    /** Queues turning notifications of a characteristic of the queue's service on or off. */
    public void addNotifyCommand(UUID characteristic, boolean enable) {
        addCommand(new NotifyCommand(characteristic, enable));
    }

    /** Completes the running command and runs the next one, if any. */
    public synchronized void processNext() {
        // This is cleared first so that an empty list or a missing gatt leaves the queue idle,
        // letting addCommand start the next command directly.
        currentCommand = null;
        // The loop only repeats after a failure; a successful execute returns and leaves its
        // command current until the callback.
        while (gatt != null && !commands.isEmpty()) {
            GATTCommand command = commands.poll();
            currentCommand = command;
            // CommandException must be unchecked, since write and ReadCommand.execute throw it
            // undeclared. Only that exception is handled here; any other exception leaves
            // processNext with the command still current.
            try {
                Logger.debug("Executing %s", command.getName());
                command.execute();
                return;
            } catch (CommandException e) {
                Logger.warn("%s failed: %s", command.getName(), e.getMessage());
                // execute runs under this object's lock, which is reentrant, so it may already
                // have moved currentCommand on through clear or processNext. Only the failed
                // command itself is cleared here.
                if (currentCommand == command) {
                    currentCommand = null;
                }
                if (errorListener != null) {
                    errorListener.onError(e.getMessage());
                }
            }
        }
    }

    /**
     * A lost connection, missing service or missing characteristic becomes a CommandException
     * instead of a null, so inside execute it turns into a reported, skipped command.
     */
    private BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        if (gatt == null) {
            throw new CommandException("Bluetooth GATT connection lost");
        }
        BluetoothGattService gattService = gatt.getService(service);
        BluetoothGattCharacteristic gattCharacteristic =
                gattService == null ? null : gattService.getCharacteristic(characteristic);
        if (gattCharacteristic == null) {
            throw new CommandException("Characteristic " + characteristic + " not found");
        }
        return gattCharacteristic;
    }

    private final class ReadCommand implements GATTCommand {
        private final UUID service;
        private final UUID characteristic;

        ReadCommand(UUID service, UUID characteristic) {
            this.service = service;
            this.characteristic = characteristic;
        }

        @Override
        public String getName() {
            return "Read " + characteristic;
        }

        @Override
        public void execute() {
            // A false return means Android started no read and no callback will complete the
            // command. It is therefore turned into a CommandException so the queue moves on
            // instead of waiting.
            if (!gatt.readCharacteristic(characteristic(service, characteristic))) {
                throw new CommandException("Read of " + characteristic + " not started");
            }
        }
    }

    private final class NotifyCommand implements GATTCommand {
        private final UUID characteristic;
        private final boolean enable;

        NotifyCommand(UUID characteristic, boolean enable) {
            this.characteristic = characteristic;
            this.enable = enable;
        }

        @Override
        public String getName() {
            return "Notify " + characteristic + " " + enable;
        }

        @Override
        public void execute() {
            // Unlike ReadCommand, the service is always the queue's serviceUuid given at
            // construction.
            enableNotification(gatt, characteristic(serviceUuid, characteristic), enable);
        }
    }

    /**
     * Turns notifications of the characteristic on or off, at the device too (its configuration
     * descriptor is written; the write's callback completes the command).
     */
    public static void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          boolean enable) {
        if (gatt == null || characteristic == null) {
            throw new CommandException("Bluetooth GATT connection lost");
        }
        // This only changes whether Android delivers the characteristic's notifications to the
        // app; its return value is not checked.
        gatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor descriptor =
                characteristic.getDescriptor(DranevikBaseDevice.CLIENT_CHARACTERISTIC_CONFIG_UUID);
        if (descriptor == null) {
            throw new CommandException("Characteristic " + characteristic.getUuid() + " cannot notify");
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // A false return means no descriptor write was queued and no callback will follow, so
        // failing here keeps the queue from waiting on this command.
        if (!gatt.writeDescriptor(descriptor)) {
            throw new CommandException("Descriptor write of " + characteristic.getUuid() + " not started");
        }
    }
}
