/*
 * Holds a scale user's profile and converts it to and from BleUser, the form that the algorithm
 * and Bluetooth code use. populate and fromBleUser fill the fields, clamping height to 40–240 and
 * replacing the birthday when the computed age is under 3 or over 80. toBleUser applies the same
 * clamps, maps gender to 1 or 0 and decides the athlete type. Indicator flags cross between
 * IndicateConfig and DisplayFlags through two mirror helpers. The object travels as a Parcelable,
 * so writeToParcel and the Parcel constructor must keep one field order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import java.util.Date;

import unnamed.AgeUtils;
import unnamed.AlgorithmMatcher;
import unnamed.DeviceRules;
import unnamed.DisplayFlags;
import unnamed.IndicateConfig;
import unnamed.Logger;

public class QNUser implements Parcelable, Cloneable {
    /**
     * Parcel unmarshalling builds each instance through the protected Parcel constructor; newArray
     * gives typed arrays of the requested size.
     */
    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel in) {
            return new QNUser(in);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };
    /**
     * 用户id
     */
    private String userId;
    /**
     * 身高<br />
     * 范围为40-240
     */
    private int height;
    /**
     * 性别
     */
    private String gender;
    /**
     * 出生日
     */
    private Date birthDay;
    /**
     * 运动员类型
     */
    private int athleteType;
    /**
     * 用户三围
     */
    private UserShape userShape = UserShape.SHAPE_NONE;
    /**
     * 用户目标<br />
     */
    private UserGoal userGoal = UserGoal.GOAL_NONE;
    /**
     * 衣服重量
     */
    private double clothesWeight;
    /**
     * Filled from populate's level argument and passed unchanged to BleUser.setIndex.
     */
    private int index;
    /**
     * A stored 0 is replaced by 1000 the first time getSecret is called.
     */
    private int secret;
    /**
     * 指标配置信息
     */
    private IndicateConfig indicateConfig;
    /**
     * 是否测量脂肪
     */
    private boolean measureFat;
    /**
     * Parceled and exposed through its setter and getter, but toBleUser does not copy it into
     * BleUser.
     */
    private boolean indicateDis;
    /**
     * 自我认知
     */
    private int selfhood;
    /**
     * 是否调整体年龄
     */
    private boolean isAdjustBodyAge;

    /**
     * Leaves every field at its default until populate or fromBleUser runs; userShape and userGoal
     * start as SHAPE_NONE and GOAL_NONE rather than null.
     */
    QNUser() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, int, string, long, and so on.
     * Adding or moving a field on one side only shifts every later read.
     */
    protected QNUser(Parcel in) {
        userId = in.readString();
        height = in.readInt();
        gender = in.readString();
        long tmpD = in.readLong();
        // A -1 written for a null birthday comes back as null.
        birthDay = tmpD == -1 ? null : new Date(tmpD);
        athleteType = in.readInt();
        int tmpF = in.readInt();
        // The int is an enum ordinal, so values()[2] gives the third constant. Reordering
        // UserShape or UserGoal changes what a stored parcel decodes to; -1 restores null.
        userShape = tmpF == -1 ? null : UserShape.values()[tmpF];
        int tmpG = in.readInt();
        userGoal = tmpG == -1 ? null : UserGoal.values()[tmpG];
        clothesWeight = in.readDouble();
        index = in.readInt();
        secret = in.readInt();
        measureFat = in.readByte() != 0;
        indicateDis = in.readByte() != 0;
        // Read with IndicateConfig's class loader, after the two flag bytes, matching where
        // writeToParcel puts it.
        indicateConfig = in.readParcelable(IndicateConfig.class.getClassLoader());
        selfhood = in.readInt();
        isAdjustBodyAge = in.readByte() != 0;
    }

    public void setIndicateDis(boolean indicateDis) {
        this.indicateDis = indicateDis;
    }

    public void setMeasureFat(boolean measureFat) {
        this.measureFat = measureFat;
    }

    public void setSelfhood(int selfhood) {
        this.selfhood = selfhood;
    }

    /**
     * Copies each of the ten flags into a new DisplayFlags; a null config gives null, so the
     * BleUser then carries no indicator config.
     */
    private DisplayFlags toIndicateBean(IndicateConfig mIndicateConfig) {
        if (mIndicateConfig != null) {
            DisplayFlags indicateConfig = new DisplayFlags();
            indicateConfig.setSixthFlag(mIndicateConfig.getSixthFlag());
            indicateConfig.setFirstFlag(mIndicateConfig.getFirstFlag());
            indicateConfig.setSecondFlag(mIndicateConfig.getSecondFlag());
            indicateConfig.setThirdFlag(mIndicateConfig.getThirdFlag());
            indicateConfig.setFifthFlag(mIndicateConfig.getFifthFlag());
            indicateConfig.setSeventhFlag(mIndicateConfig.getSeventhFlag());
            indicateConfig.setFourthFlag(mIndicateConfig.getFourthFlag());
            indicateConfig.setEighthFlag(mIndicateConfig.getEighthFlag());
            indicateConfig.setTenthFlag(mIndicateConfig.getTenthFlag());
            indicateConfig.setNinthFlag(mIndicateConfig.getNinthFlag());
            return indicateConfig;
        }
        return null;
    }

    /**
     * The reverse of toIndicateBean, used by fromBleUser so that a round trip keeps all ten flags.
     */
    private IndicateConfig fromIndicateBean(DisplayFlags indicateConfig) {
        if (indicateConfig != null) {
            IndicateConfig mIndicateConfig = new IndicateConfig();
            mIndicateConfig.setSixthFlag(indicateConfig.getSixthFlag());
            mIndicateConfig.setFirstFlag(indicateConfig.getFirstFlag());
            mIndicateConfig.setSecondFlag(indicateConfig.getSecondFlag());
            mIndicateConfig.setThirdFlag(indicateConfig.getThirdFlag());
            mIndicateConfig.setFifthFlag(indicateConfig.getFifthFlag());
            mIndicateConfig.setSeventhFlag(indicateConfig.getSeventhFlag());
            mIndicateConfig.setFourthFlag(indicateConfig.getFourthFlag());
            mIndicateConfig.setEighthFlag(indicateConfig.getEighthFlag());
            mIndicateConfig.setTenthFlag(indicateConfig.getTenthFlag());
            mIndicateConfig.setNinthFlag(indicateConfig.getNinthFlag());
            return mIndicateConfig;
        }
        return null;
    }

    /**
     * 转换为算法和蓝牙用到的用户
     */
    BleUser toBleUser(QNUser qnUser, boolean isNextEvent) {
        // Works on the qnUser argument, not on this; a null argument is logged and yields null.
        if (qnUser == null) {
            Logger.log("QNUser", "getBleUser--传递的用户为null");
            return null;
        }
        BleUser bleUser = new BleUser();
        int sex = -1;
        // Gender must be exactly "male" or "female", compared case-sensitively; any other value
        // logs an error and returns null. A null gender throws NullPointerException from equals.
        if (qnUser.getGender().equals("male")) {
            sex = 1;
        } else if (qnUser.getGender().equals("female")) {
            sex = 0;
        }
        if (sex == -1) {
            Logger.error("QNUser", "设置的性别异常");
            return null;
        }
        // Clamps a copy of the height: 250 becomes 240 and 30 becomes 40. The stored height is
        // left alone.
        int heightC = qnUser.getHeight();
        if (heightC < 40) {
            heightC = 40;
        } else if (heightC > 240) {
            heightC = 240;
        }
        Date birthD = qnUser.getBirthDay();
        int age = AgeUtils.getAge(birthD);
        // Age 1 swaps in AgeUtils.birthdayForAge(3); age 85 swaps in birthdayForAge(80). Only the
        // birthday given to BleUser changes.
        if (age < 3) {
            birthD = AgeUtils.birthdayForAge(3);
            age = 3;
        }
        if (age > 80) {
            birthD = AgeUtils.birthdayForAge(80);
        }
        bleUser.setBirthday(birthD);
        bleUser.setGender(sex);
        bleUser.setHeight(heightC);
        bleUser.setUserId(qnUser.getUserId());
        bleUser.setClothesWeight(qnUser.getClothesWeight());
        bleUser.setIndex(qnUser.getIndex());
        bleUser.setSecret(qnUser.getSecret());

        // Reads the argument's field directly, so null passes through as a null config.
        bleUser.setIndicateConfig(toIndicateBean(qnUser.indicateConfig));

        // 特定app忽略运动员年龄限制
        final boolean isIgnoreAthLimitAge = isNextEvent && BleScaleData.NOW_APP_ID.equals("YOUR_APP_ID");
        // Uses the unclamped birthday. At age 18, athleteType 1 is set if AlgorithmMatcher accepts
        // the shape and goal or the user's athleteType is 1. At age 17 the same test runs only
        // when the age limit is ignored. Every other case gets 0.
        if (AgeUtils.getAge(qnUser.getBirthDay()) > 17 || isIgnoreAthLimitAge) {//忽略年龄限制
            if (AlgorithmMatcher.isStrongPowerOften(qnUser.getUserShape(), qnUser.getUserGoal()) || qnUser.getAthleteType() == 1
            ) {
                bleUser.setAthleteType(1);
            } else {
                bleUser.setAthleteType(0);
            }
        } else {
            bleUser.setAthleteType(0);
        }
        Logger.log("是否忽略运动员年龄限制: " + isIgnoreAthLimitAge);
        return bleUser;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the birthDay Date and the
     * indicateConfig object. On any exception the method returns this itself.
     */
    @Override
    protected QNUser clone() {
        try {
            return  (QNUser) super.clone();
        } catch (Exception e) {
            return this;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Clamps height and birthday as toBleUser does, stores level as index, and returns this for
     * chaining. measureFat, indicateDis, selfhood and isAdjustBodyAge keep their current values.
     */
    QNUser populate(String userId, int height,
                    String gender, Date birthDay,
                    int athleteType, UserShape userShape,
                    UserGoal userGoal, double clothesWeight,
                    int level, int secret, IndicateConfig indicateConfig) {
        if (height < 40) {
            height = 40;
        } else if (height > 240) {
            height = 240;
        }
        int age = AgeUtils.getAge(birthDay);
        if (age < 3) {
            birthDay = AgeUtils.birthdayForAge(3);
            age = 3;
        }
        if (age > 80) {
            birthDay = AgeUtils.birthdayForAge(80);
        }
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.userShape = userShape;
        this.userGoal = userGoal;
        this.clothesWeight = clothesWeight;
        this.index = level;
        this.secret = secret;
        this.indicateConfig = indicateConfig;
        return this;
    }

    QNUser fromBleUser(BleUser bleUser) {
        // A gender of 1 maps to "male" and any other value maps to "female". Shape and goal are
        // always reset to the NONE constants.
        String gender = bleUser.getGender() == 1 ? "male" : "female";
        return populate(
                bleUser.getUserId(), bleUser.getHeight(), gender,
                bleUser.getBirthday(), bleUser.getAthleteType(),
                UserShape.SHAPE_NONE, UserGoal.GOAL_NONE,
                bleUser.getClothesWeight(),
                bleUser.getIndex(), bleUser.getSecret(), fromIndicateBean(bleUser.getIndicateConfig()));
    }

    void setIndex(int index) {
        this.index = index;
    }

    /**
     * 获取运动员类型
     */
    public int getAthleteType() {
        return athleteType;
    }

    /**
     * 获取生日
     */
    public Date getBirthDay() {
        return birthDay;
    }

    /**
     * 获取衣服的重量
     */
    public double getClothesWeight() {
        return clothesWeight;
    }

    /**
     * 获取性别
     */
    public String getGender() {
        return gender;
    }

    /**
     * 获取身高
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取编号
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取secret，为0时设为1000
     */
    public int getSecret() {
        // Writes 1000 back into the field, so later parcels and toBleUser carry 1000 instead of 0.
        if (secret == 0) {
            secret = 1000;
        }

        return secret;
    }

    public int getSelfhood() {
        return selfhood;
    }

    /**
     * 获取用户目标
     */
    public UserGoal getUserGoal() {
        return userGoal;
    }

    @Override
    public String toString() {
        return "QNUser{" +
                "userId='" + userId + '\'' +
                ", height=" + height +
                ", gender='" + gender + '\'' +
                ", birthDay=" + birthDay +
                ", athleteType=" + athleteType +
                ", userShape=" + userShape +
                ", userGoal=" + userGoal +
                ", clothesWeight=" + clothesWeight +
                ", index=" + index +
                ", secret=" + secret +
                ", indicateConfig=" + indicateConfig +
                ", measureFat=" + measureFat +
                ", indicateDis=" + indicateDis +
                ", selfhood=" + selfhood +
                ", isAdjustBodyAge=" + isAdjustBodyAge +
                '}';
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取用户的三围
     */
    public UserShape getUserShape() {
        return userShape;
    }

    public boolean getIndicateDis() {
        return indicateDis;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeString(gender);
        // -1 is the null marker that the Parcel constructor checks.
        dest.writeLong(birthDay != null ? birthDay.getTime() : -1);
        dest.writeInt(athleteType);
        dest.writeInt(userShape == null ? -1 : userShape.ordinal());
        dest.writeInt(userGoal == null ? -1 : userGoal.ordinal());
        dest.writeDouble(clothesWeight);
        dest.writeInt(index);
        dest.writeInt(secret);
        dest.writeByte(measureFat ? (byte) 1 : (byte) 0);
        dest.writeByte(indicateDis ? (byte) 1 : (byte) 0);
        dest.writeParcelable(indicateConfig, flags);
        dest.writeInt(selfhood);
        dest.writeByte(isAdjustBodyAge ? (byte) 1 : (byte) 0);
    }

    public boolean isMeasureFat() {
        return measureFat;
    }

    /**
     * True only when DeviceRules.selfhoodMode is 1 and selfhood is positive. Any exception thrown
     * during the check leaves the result false.
     */
    public boolean isSelfhoodEnabled() {
        boolean enabled = false;
        try {
            if (DeviceRules.selfhoodMode == 1 && selfhood > 0) {
                enabled = true;
            }
        } catch (Exception e) {
        }
        return enabled;
    }
}
