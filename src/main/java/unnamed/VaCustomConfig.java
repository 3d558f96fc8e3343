/*
 * Parcelable holder of three boolean options that other code reads as small integer flags:
 * getFatFlags packs the first two, and getBabyFlag the third. The no-arg constructor leaves all
 * three false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class VaCustomConfig implements Parcelable {
    public static final Creator<VaCustomConfig> CREATOR = new Creator<VaCustomConfig>() {
        public VaCustomConfig createFromParcel(Parcel source) {
            return new VaCustomConfig(source);
        }

        public VaCustomConfig[] newArray(int size) {
            return new VaCustomConfig[size];
        }
    };
    private boolean closeMeasureFat;
    private boolean effectDurable;
    private boolean babyMeasure;

    public VaCustomConfig() {
    }

    protected VaCustomConfig(Parcel in) {
        // Each boolean travels as one byte, read in the order writeToParcel writes it, and any
        // nonzero byte means true.
        this.closeMeasureFat = (in.readByte()) != 0;
        this.effectDurable = (in.readByte()) != 0;
        this.babyMeasure = (in.readByte()) != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFatFlags() {
        int flag = 0;
        // Bit 0 is closeMeasureFat and bit 1 is effectDurable, so both set gives 1 | 2 = 3, and
        // only effectDurable gives 2.
        flag = flag | (closeMeasureFat ? 1 : 0);
        flag = flag | ((effectDurable ? 1 : 0) << 1);
        return flag;
    }

    public int getBabyFlag() {
        int flag = 0;
        // Only bit 0 is used: 1 when babyMeasure is set, otherwise 0.
        flag = flag | (babyMeasure ? 1 : 0);
        return flag;
    }

    @Override
    public String toString() {
        // JSON-shaped output that nests the three fields under one key.
        return "{" +
                "\"VaCustomConfig\": " + "{"
                + "\"closeMeasureFat\":" + closeMeasureFat
                + ", \"effectDurable\":" + effectDurable
                + ", \"babyMeasure\":" + babyMeasure
                + "}"
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.closeMeasureFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.effectDurable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.babyMeasure ? (byte) 1 : (byte) 0);
    }
}
