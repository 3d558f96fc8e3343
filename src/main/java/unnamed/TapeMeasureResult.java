/*
 * Holds one tape-measure reading: device MAC and Bluetooth name, model, value and unit, user id,
 * measure date and a saved flag. It travels between Android components as a Parcelable, where
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR is
 * the entry point the platform uses to rebuild it. Equality and hashing ignore the measure date,
 * so two readings that differ only in time compare equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public class TapeMeasureResult implements Parcelable {

    /**
     * Required by Parcelable; newArray gives an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<TapeMeasureResult> CREATOR = new Parcelable.Creator<TapeMeasureResult>() {
        @Override
        public TapeMeasureResult createFromParcel(Parcel in) {
            return new TapeMeasureResult(in);
        }

        @Override
        public TapeMeasureResult[] newArray(int size) {
            return new TapeMeasureResult[size];
        }
    };
    private String mac;
    private double value;
    private int unit;
    private String userId;
    private Date measureDate;
    private String bluetoothName;
    private String internalModel;
    /**
     * Included in equals and hashCode, so the same reading before and after saving counts as
     * different.
     */
    private boolean isSave;

    /**
     * Leaves every field at its default, for example value 0.0 and strings null, until the setters
     * are called.
     */
    public TapeMeasureResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public int getUnit() {
        return unit;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Compares every field except measureDate. It returns false for null and for other types.
     * Values are compared with != on doubles, so NaN never equals itself. hashCode uses the same
     * fields as equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TapeMeasureResult)) return false;
        TapeMeasureResult compare = (TapeMeasureResult) obj;
        if (!Objects.equals(compare.getMac(), this.getMac())) return false;
        else if (compare.isSave() != this.isSave()) return false;
        else if (compare.getUnit() != this.getUnit()) return false;
        else if (compare.getValue() != this.getValue()) return false;
        else if (!Objects.equals(compare.getInternalModel(), this.getInternalModel())) return false;
        else if (!Objects.equals(compare.getBluetoothName(), this.getBluetoothName())) return false;
        else if (!Objects.equals(compare.getUserId(), this.getUserId())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // value == 0.0 also holds for -0.0, which equals treats like 0.0. Mapping both to 0.0
        // keeps their hash codes equal, since Double.hashCode differs for the two.
        return Objects.hash(mac, isSave, unit, value == 0.0 ? 0.0 : value, internalModel, bluetoothName, userId);
    }

    public double getValue() {
        return value;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeasureDate(Date measureDate) {
        this.measureDate = measureDate;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Unlike equals, this includes measureDate.
        return "TapeMeasureResult{"
                +
                "mac='" + mac + '\''
                +
                ", value=" + value
                +
                ", unit=" + unit
                +
                ", userId='" + userId + '\''
                +
                ", measureDate=" + measureDate
                +
                ", bluetoothName='" + bluetoothName + '\''
                +
                ", internalModel='" + internalModel + '\''
                +
                ", isSave=" + isSave
                +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeDouble(this.value);
        dest.writeInt(this.unit);
        dest.writeString(this.userId);
        // A null date is written as -1, since writeLong takes no null, and the reader maps -1 back
        // to null.
        dest.writeLong(this.measureDate != null ? this.measureDate.getTime() : -1);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.internalModel);
        // The flag goes out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isSave ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in the order writeToParcel writes: mac, value, unit, userId, date, bluetoothName,
     * internalModel, isSave. A mismatch reads the wrong bytes into each field.
     */
    protected TapeMeasureResult(Parcel in) {
        this.mac = in.readString();
        this.value = in.readDouble();
        this.unit = in.readInt();
        this.userId = in.readString();
        long tmpMeasureDate = in.readLong();
        this.measureDate = tmpMeasureDate == -1 ? null : new Date(tmpMeasureDate);
        this.bluetoothName = in.readString();
        this.internalModel = in.readString();
        this.isSave = in.readByte() != 0;
    }
}
