/*
 * Lazily created singleton BLE profile for a scale. getBleManager builds the ScaleBleManager on
 * first use. onReady creates the decoder from the current scaleModel and user, with this object as
 * its callback. Each characteristic change is logged in hex and handed to that decoder, and
 * outbound bytes go through writeCharacteristic to the manager. onMeasure and onWeight forward to
 * handleMeasure and onWeightChanged. close disconnects if connected and clears the singleton, so
 * the next getInstance builds a fresh service.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.model.ScaleUser;

import java.util.List;
import java.util.UUID;

public class ScaleBleManagerService extends com.dravanex.qnble.blemanage.profile.BleProfile
        implements ScaleBleManager.ScaleListener, ScaleDecoderCallback {

    private static ScaleBleManagerService instance;
    private ScaleBleManager bleManager;
    private BleDevice scaleModel;
    private ScaleUser user;
    private VaDecoderImpl decoder;

    private ScaleBleManagerService(Context context) {
        super(context);
    }

    /**
     * The context is used only when no instance exists. Later calls return the existing service
     * whatever context they pass.
     */
    public static ScaleBleManagerService getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleBleManagerService(context);
        }
        return instance;
    }

    @Override
    public void onSwitchChanged(boolean unit) {
        throw null;
    }

    @Override
    public void onDeviceInfo(UserAccessResult model) {
        throw null;
    }

    @Override
    public void onFirmwareInfo(String mac, UserDeleteResult model) {
        throw null;
    }

    @Override
    public void onDetect(boolean status) {
        throw null;
    }

    @Override
    public void onSettingResult(boolean info, boolean isChecked) {
        throw null;
    }

    @Override
    public void C() {
        super.C();
    }

    @Override
    public void onHistory(UserRegisterResult userRegisterResult) {
        throw null;
    }

    @Override
    public void onProgress(int addr, int progress) {
        throw null;
    }

    @Override
    public void onStartMeasure() {
        throw null;
    }

    @Override
    public void onStatusChanged(boolean result) {
        throw null;
    }

    @Override
    public void onResult(int code, boolean success) {
        throw null;
    }

    @Override
    public void onMeasure(ScaleResult scaleMeasuredResult) {
        // Live measurements are forwarded with hasHistory set to false.
        handleMeasure(scaleMeasuredResult, false);
    }

    @Override
    public void onMeasureUpdate(ScaleResult scaleMeasurementUpdateResult, boolean isUnsteady) {}

    @Override
    public void onMeasureList(List<ScaleResult> results, boolean isUnsteady) {}

    @Override
    public void handleMeasure(ScaleResult means, boolean hasHistory) {}

    @Override
    public void onReady() {
        super.onReady();
        // Created after super.onReady from scaleModel and user as they are at that moment. Until
        // this runs, onCharacteristicChanged logs incoming data and drops it.
        decoder = new VaDecoderImpl(scaleModel, user, this);
    }

    @Override
    protected BleManager getBleManager() {
        if (bleManager == null) {
            // Created on the first request and reused afterwards; close relies on this field to
            // disconnect.
            bleManager = new ScaleBleManager(context);
        }
        return bleManager;
    }

    @Override
    public void onWeight(double weight, double resistance) {
        onWeightChanged(weight, resistance, false);
    }

    @Override
    public void onWeightChanged(double weight, double kg, boolean isUnsteady) {}

    @Override
    public void onMeasureStateChange(int newState) {
        Logger.logWithTag("ScaleBleVAManagerService", "onMeasureStateChange--newState:" + newState);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // Data that arrives before onReady is logged and discarded, not queued.
        if (decoder == null) {
            Logger.log("mDecoder为null 无法解析数据");
        } else {
            Logger.log("收到 " + Logger.toHex(characteristic.getValue()));
            // The characteristic's UUID and raw bytes go to the decoder unchanged.
            decoder.decode(characteristic.getUuid(), characteristic.getValue());
        }
    }

    @Override
    public void onWeightUpdate(double weight) {
        if (scaleModel != null) {
            scaleModel.M();
        }
    }

    @Override
    public void onMeasureListUpdate(List<ScaleResult> measuredResults) {
        onMeasureList(measuredResults, false);
    }

    @Override
    public void onScaleState(int status) {
        if (isConnected() && user != null) {
            user.h();
        }
    }

    @Override
    public void writeCharacteristic(UUID uuid, byte[] value) {
        Logger.log("发送 " + Logger.toHex(value));
        // Requires getBleManager to have run already, since this uses the field directly.
        bleManager.sendData(value);
    }

    @Override
    public void close() {
        super.close();
        // Disconnects only when a link exists. connected and the singleton are reset either way.
        if (bleManager != null && connected) {
            bleManager.disconnect();
        }
        connected = false;
        instance = null;
    }

    public void destroy() {
        close();
        // Cleared again here in case close is overridden to skip it.
        instance = null;
    }
}
