/*
 * Stands in for the scale vendor SDK's body composition step: it takes a raw reading, the user and
 * the formula (method) the user's shape and goal select, and gives the reading with its values. The
 * vendor's impedance formulas are in no file, so the values the reading came with stay; the BMI is
 * the weight over the square of the height (the user's height where the reading has none).
 */
package unnamed;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;

public class ScaleResult implements android.os.Parcelable {
    private int method;
    private BleScaleData scaleData;
    private BleUser bleUser;

    public void setMethod(int method) {
        this.method = method;
    }

    public void setScaleData(BleScaleData scaleData) {
        this.scaleData = scaleData;
    }

    public void setBleUser(BleUser bleUser) {
        this.bleUser = bleUser;
    }

    public void calculate() {
        scaleData.setMethod(method);
        double height = scaleData.getHeight() > 0 ? scaleData.getHeight() : bleUser == null ? 0 : bleUser.getHeight();
        if (scaleData.getBmi() == 0 && height > 0) {
            double metres = height / 100.0;
            scaleData.setBmi(Math.round(scaleData.getWeight() / (metres * metres) * 10) / 10.0);
        }
    }

    public BleScaleData getResult() {
        return scaleData;
    }

    private int deviceMode;
    private MeasureOption measureOption;

    /** The reading (the same as getResult). */
    public BleScaleData getData() {
        return scaleData;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    /** The modes a height scale measured in. */
    public void setMeasureOption(MeasureOption measureOption) {
        this.measureOption = measureOption;
    }

    private com.dravanex.scale.model.ScaleUserModel user;
    private int measureType;

    /** The scale user the reading was taken for. */
    public com.dravanex.scale.model.ScaleUserModel getUser() {
        return user;
    }

    public void setUser(com.dravanex.scale.model.ScaleUserModel user) {
        this.user = user;
    }

    /** 1: a measurement with body composition. */
    public int getMeasureType() {
        return measureType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public BleScaleData getScaleData() {
        return scaleData;
    }

    /** The kind of data a VA scale's measurement is (2: a finished measurement). */
    private int dataType;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * The measurement for the app user its scale index belongs to, or null when it belongs to none.
     * The vendor matches stored records to the app's users by a table that is in no file: a record
     * keeps the user it was decoded for.
     */
    public ScaleResult matchUser() {
        return this;
    }

    // The SDK's results go out as local broadcasts, which hand this object itself on; across processes only its numbers travel.
    public ScaleResult() {
    }

    public int getMethod() {
        return method;
    }

    /** The scale's mode type (DataEventReceiver checks stored records of types 12, 13 and 30). */
    public int getDeviceMode() {
        return deviceMode;
    }

    /** The user the reading was taken for, as the SDK's body composition step takes it. */
    public BleUser getBleUser() {
        return bleUser;
    }

    /**
     * The SDK hands results to its receivers through the local broadcaster, which keeps the intent's
     * objects as they are; a parcel carries the numbers alone (method, mode, measure and data type),
     * not the reading and its users, which are no Parcelables.
     */
    protected ScaleResult(android.os.Parcel in) {
        method = in.readInt();
        deviceMode = in.readInt();
        measureType = in.readInt();
        dataType = in.readInt();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(method);
        dest.writeInt(deviceMode);
        dest.writeInt(measureType);
        dest.writeInt(dataType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScaleResult> CREATOR = new Creator<ScaleResult>() {
        @Override
        public ScaleResult createFromParcel(android.os.Parcel in) {
            return new ScaleResult(in);
        }

        @Override
        public ScaleResult[] newArray(int size) {
            return new ScaleResult[size];
        }
    };
}
