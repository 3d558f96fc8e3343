/*
 * Connects tape-measure broadcasts to one TapeListener for the single TapeDevice given at
 * construction. Measurement, connection-state, error and timeout broadcasts are forwarded only
 * when both the listener and the device are set. Connection-state, error and timeout broadcasts
 * must also carry an address equal to tapeDevice.getAddress(). Device-appear broadcasts are
 * checked on ReceiverThreadPool for the tape's advertised name. Each match becomes a new
 * TapeDevice passed to onTapeDeviceFound on the main thread, separate from the bound tapeDevice.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qn.device.constant.QNBleRulerUnit;

import unnamed.BleScanResult;
import unnamed.RulerMeasurement;
import unnamed.TapeDevice;
import unnamed.TapeListener;
import unnamed.TapeMeasureResult;
import unnamed.ReceiverThreadPool;

public class TapeMeasureReceiver extends BroadcastReceiver {

    private TapeDevice tapeDevice;
    private TapeListener tapeListener;
    /**
     * Main-looper handler, so onTapeDeviceFound runs on the UI thread even though the name check
     * runs on the pool.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public TapeMeasureReceiver(TapeDevice tapeDevice, TapeListener tapeListener) {
        this.tapeDevice = tapeDevice;
        this.tapeListener = tapeListener;
    }

    public TapeDevice getDevice() {
        return tapeDevice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        switch (intent.getAction()) {
            case "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA":
                // A missing parcel, listener or device drops the broadcast without a callback.
                TapeMeasureResult tapeData = intent.getParcelableExtra("com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA");
                if (tapeData == null || tapeListener == null || tapeDevice == null) {
                    return;
                }
                RulerMeasurement rulerData = new RulerMeasurement();
                rulerData.setValue(tapeData.getValue());
                // Unit 0 maps to centimetres and any other value to inches; for example, both 1
                // and 2 map to inches.
                rulerData.setUnit(tapeData.getUnit() == 0 ? QNBleRulerUnit.QNBleRulerUnitCM : QNBleRulerUnit.QNBleRulerUnitIN);
                // The save flag selects the stored-measurement callback instead of the
                // live-reading callback.
                if (tapeData.isSave()) {
                    tapeListener.onSaveMeasurement(rulerData, tapeDevice);
                } else {
                    tapeListener.onMeasurement(rulerData, tapeDevice);
                }
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                int connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A null address extra never matches, because equals is called on the device's
                // address with it as the argument.
                if (tapeListener == null || tapeDevice == null || !tapeDevice.getAddress()
                                                                              .equals(address)) {
                    return;
                }
                // Only codes 0, 1 and 2 produce callbacks; a missing extra reads as 0 and reports
                // a disconnect.
                switch (connectionState) {
                    case 0:
                        tapeListener.onDisconnected(tapeDevice);
                        break;
                    case 1:
                        tapeListener.onConnected(tapeDevice);
                        break;
                    case 2:
                        tapeListener.onConnecting(tapeDevice);
                        break;
                    default:
                        break;
                }
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":

                int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);

                String errorMsg = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");

                String errorAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");

                if (tapeListener == null || tapeDevice == null || !tapeDevice.getAddress()
                                                                              .equals(errorAddress)) {
                    return;
                }

                // onError receives only the device; the error code and message above are not
                // passed on.
                tapeListener.onError(tapeDevice);
                break;
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                String outTimeAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");

                if (tapeListener == null || tapeDevice == null || !tapeDevice.getAddress()
                                                                              .equals(outTimeAddress)) {
                    return;
                }

                // Timeouts use the same onError callback as errors, so the listener cannot tell
                // them apart.
                tapeListener.onError(tapeDevice);
                break;

            case "action_device_appear":
                ReceiverThreadPool.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike scan handling elsewhere, no scanning flag is checked here, so
                        // every device-appear broadcast is examined.
                        BleScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                        if (scanResult == null) {
                            return;
                        }
                        String name = scanResult.getDevice().getName();
                        // Calling equals on the literal makes a null device name a non-match
                        // instead of an exception; the comparison is exact and case-sensitive.
                        if ("QN-Tape".equals(name)) {
                            TapeDevice device = new TapeDevice();
                            device.bindScanResult(scanResult);
                            // A match whose MAC is still empty after binding is not reported.
                            if (!TextUtils.isEmpty(device.getMac()) && tapeListener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tapeListener.onTapeDeviceFound(device);
                                    }
                                });
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

}
