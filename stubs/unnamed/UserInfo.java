// Stand-in for the scale vendor SDK's WSP user info (called here in package unnamed), which no
// registry serves: what the WSP command sender writes for a user on the scale (index and access
// code, gender, height in cm, birthday, age, algorithm, unit and the scale's age setting, the hide
// weight, heart rate and BLE transfer switches). It travels in the service's command intents, so it
// is Parcelable.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserInfo implements Parcelable {
    private int userIndex;
    private int accessCode;
    private int gender;
    private int height;
    private Date birthday;
    private int age;
    private int algorithmType;
    private int algorithmOption;
    private int unit;
    private int scaleAge;
    private boolean weightHidden;
    private boolean heartRateDisabled;
    private boolean bleTransfer;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        userIndex = in.readInt();
        accessCode = in.readInt();
        gender = in.readInt();
        height = in.readInt();
        long time = in.readLong();
        birthday = time == Long.MIN_VALUE ? null : new Date(time);
        age = in.readInt();
        algorithmType = in.readInt();
        algorithmOption = in.readInt();
        unit = in.readInt();
        scaleAge = in.readInt();
        weightHidden = in.readByte() != 0;
        heartRateDisabled = in.readByte() != 0;
        bleTransfer = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIndex);
        dest.writeInt(accessCode);
        dest.writeInt(gender);
        dest.writeInt(height);
        dest.writeLong(birthday == null ? Long.MIN_VALUE : birthday.getTime());
        dest.writeInt(age);
        dest.writeInt(algorithmType);
        dest.writeInt(algorithmOption);
        dest.writeInt(unit);
        dest.writeInt(scaleAge);
        dest.writeByte((byte) (weightHidden ? 1 : 0));
        dest.writeByte((byte) (heartRateDisabled ? 1 : 0));
        dest.writeByte((byte) (bleTransfer ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(int accessCode) {
        this.accessCode = accessCode;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public int getAlgorithmOption() {
        return algorithmOption;
    }

    public void setAlgorithmOption(int algorithmOption) {
        this.algorithmOption = algorithmOption;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getScaleAge() {
        return scaleAge;
    }

    public void setScaleAge(int scaleAge) {
        this.scaleAge = scaleAge;
    }

    public boolean isWeightHidden() {
        return weightHidden;
    }

    public void setWeightHidden(boolean weightHidden) {
        this.weightHidden = weightHidden;
    }

    public boolean isHeartRateDisabled() {
        return heartRateDisabled;
    }

    public void setHeartRateDisabled(boolean heartRateDisabled) {
        this.heartRateDisabled = heartRateDisabled;
    }

    public boolean isBleTransfer() {
        return bleTransfer;
    }

    public void setBleTransfer(boolean bleTransfer) {
        this.bleTransfer = bleTransfer;
    }
}
