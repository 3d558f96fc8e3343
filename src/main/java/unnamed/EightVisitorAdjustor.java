/*
 * Adds eight-electrode body data to a ScaleResult. adjust asks the DataEventReceiver's listener
 * for an hmac string for the device found by mac and for the current user. applyEightData parses
 * the string returned by YLPacker.b as JSON, copies the weight and ten resistances into an
 * EightDataResult, and has the result's scale data recompute from it. The ScaleResult passed in is
 * returned whether or not it was updated.
 */
package unnamed;

import android.text.TextUtils;

import com.dravanex.scale.model.BleScaleData;
import com.qn.device.out.BleDevice;
import com.qn.device.out.DataEventReceiver;
import com.qn.device.out.QNUser;
import com.yl.pack.YLPacker;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class EightVisitorAdjustor implements MeasureProcessor {

    /**
     * Held weakly so the adjustor does not keep the receiver reachable. Once the receiver has been
     * collected, adjust goes on with an empty hmac.
     */
    WeakReference<DataEventReceiver> receiverRef;

    public EightVisitorAdjustor(DataEventReceiver receiver){
        receiverRef = new WeakReference<>(receiver);
    }
    /**
     * There are two key sets, res20_ and res100_, each covering right arm, left arm, trunk, right
     * leg and left leg. A missing key or unparsable input throws into the catch, which logs and
     * returns scaleResult. If the second calc call was the one that failed, calcEightData has
     * already run on it.
     */
    private ScaleResult applyEightData(String s, ScaleResult scaleResult, boolean singleBle) {
        try {
            String decryptStr = YLPacker.b(s);
            JSONObject jSONObject = new JSONObject(decryptStr);
            double weight = jSONObject.getDouble("weight");
            double res20_right_arm = jSONObject.getDouble("res20_right_arm");
            double res20_left_arm = jSONObject.getDouble("res20_left_arm");
            double res20_trunk = jSONObject.getDouble("res20_trunk");
            double res20_right_leg = jSONObject.getDouble("res20_right_leg");
            double res20_left_leg = jSONObject.getDouble("res20_left_leg");
            double res100_right_arm = jSONObject.getDouble("res100_right_arm");
            double res100_left_arm = jSONObject.getDouble("res100_left_arm");
            double res100_trunk = jSONObject.getDouble("res100_trunk");
            double res100_right_leg = jSONObject.getDouble("res100_right_leg");
            double res100_left_leg = jSONObject.getDouble("res100_left_leg");
            EightDataResult eightDataResult = new EightDataResult();
            eightDataResult.setWeight(weight);
            eightDataResult.setRes20RightArm(res20_right_arm);
            eightDataResult.setRes20LeftArm(res20_left_arm);
            eightDataResult.setRes20Trunk(res20_trunk);
            eightDataResult.setRes20RightLeg(res20_right_leg);
            eightDataResult.setRes20LeftLeg(res20_left_leg);
            eightDataResult.setRes100RightArm(res100_right_arm);
            eightDataResult.setRes100LeftArm(res100_left_arm);
            eightDataResult.setRes100Trunk(res100_trunk);
            eightDataResult.setRes100RightLeg(res100_right_leg);
            eightDataResult.setRes100LeftLeg(res100_left_leg);
            // calcEightData runs first with the category chosen by singleBle.
            // calcEightDataNotChangeRes then takes the parsed values, and both calls act on the
            // same scale data object.
            scaleResult.getScaleData().calcEightData(scaleResult.getUser(), singleBle ? BleScaleData.CATEGORY_SINGLE_BLE_EIGHT : BleScaleData.CATEGORY_DOUBLE_EIGHT);
            scaleResult.getScaleData().calcEightDataNotChangeRes(scaleResult.getUser(), eightDataResult);
        } catch (Exception e) {
            if (TextUtils.isEmpty(s)) {
                Logger.log("DefaultEightVisitorAdjustor", "adjustVisitorData,hmac \u4f20\u5165\u4e3a\u7a7a");
            } else {
                Logger.log("DefaultEightVisitorAdjustor", "adjustVisitorData, hmac \u4f20\u5165\u7684\u52a0\u5bc6\u5b57\u7b26\u4e32\u6709\u9519\u8bef\nhamc: " + s);
            }
        }
        return scaleResult;
    }

    @Override
    public ScaleResult adjust(String mac, ScaleResult scaleResult, boolean singleBle){

        String lastHamc = "";
        if(receiverRef != null && receiverRef.get() != null){
            Logger.log( "DefaultEightVisitorAdjustor","目前存在DataEventReceiver引用");
            BleDevice devices = receiverRef.get().getDevices().get(mac);
            QNUser user = receiverRef.get().getUser();
            DeviceCallback listener = receiverRef.get().getListener();
            // HmacGeneratorV2 is tested first, so a listener that implements both interfaces uses
            // V2. A listener that implements neither leaves lastHamc empty.
            if(listener instanceof HmacGeneratorV2) {
                lastHamc = ((HmacGeneratorV2) listener).generateHmac(devices, user);
            } else if(listener instanceof HmacGeneratorV1) {
                lastHamc = ((HmacGeneratorV1) listener).generateHmac(devices, user);
            }
            Logger.log("DefaultEightVisitorAdjustor", "lastHamc: " + lastHamc);
        }
        return applyEightData(lastHamc, scaleResult, singleBle);
    }
}
