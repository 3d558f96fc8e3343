/*
 * Stands in for the scale vendor SDK's display configuration of a user (what the scale shows):
 * ten flags, kept with the user and passed between processes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class IndicateConfig implements Parcelable {
    private int firstFlag;
    private int secondFlag;
    private int thirdFlag;
    private int fourthFlag;
    private int fifthFlag;
    private int sixthFlag;
    private int seventhFlag;
    private int eighthFlag;
    private int ninthFlag;
    private int tenthFlag;

    public IndicateConfig() {
    }

    public int getFirstFlag() {
        return firstFlag;
    }

    public void setFirstFlag(int flag) {
        firstFlag = flag;
    }

    public int getSecondFlag() {
        return secondFlag;
    }

    public void setSecondFlag(int flag) {
        secondFlag = flag;
    }

    public int getThirdFlag() {
        return thirdFlag;
    }

    public void setThirdFlag(int flag) {
        thirdFlag = flag;
    }

    public int getFourthFlag() {
        return fourthFlag;
    }

    public void setFourthFlag(int flag) {
        fourthFlag = flag;
    }

    public int getFifthFlag() {
        return fifthFlag;
    }

    public void setFifthFlag(int flag) {
        fifthFlag = flag;
    }

    public int getSixthFlag() {
        return sixthFlag;
    }

    public void setSixthFlag(int flag) {
        sixthFlag = flag;
    }

    public int getSeventhFlag() {
        return seventhFlag;
    }

    public void setSeventhFlag(int flag) {
        seventhFlag = flag;
    }

    public int getEighthFlag() {
        return eighthFlag;
    }

    public void setEighthFlag(int flag) {
        eighthFlag = flag;
    }

    public int getNinthFlag() {
        return ninthFlag;
    }

    public void setNinthFlag(int flag) {
        ninthFlag = flag;
    }

    public int getTenthFlag() {
        return tenthFlag;
    }

    public void setTenthFlag(int flag) {
        tenthFlag = flag;
    }

    protected IndicateConfig(Parcel in) {
        firstFlag = in.readInt();
        secondFlag = in.readInt();
        thirdFlag = in.readInt();
        fourthFlag = in.readInt();
        fifthFlag = in.readInt();
        sixthFlag = in.readInt();
        seventhFlag = in.readInt();
        eighthFlag = in.readInt();
        ninthFlag = in.readInt();
        tenthFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(firstFlag);
        dest.writeInt(secondFlag);
        dest.writeInt(thirdFlag);
        dest.writeInt(fourthFlag);
        dest.writeInt(fifthFlag);
        dest.writeInt(sixthFlag);
        dest.writeInt(seventhFlag);
        dest.writeInt(eighthFlag);
        dest.writeInt(ninthFlag);
        dest.writeInt(tenthFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IndicateConfig> CREATOR = new Creator<IndicateConfig>() {
        @Override
        public IndicateConfig createFromParcel(Parcel in) {
            return new IndicateConfig(in);
        }

        @Override
        public IndicateConfig[] newArray(int size) {
            return new IndicateConfig[size];
        }
    };
}
