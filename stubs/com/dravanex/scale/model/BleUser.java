/*
 * Stands in for the scale vendor SDK's user as its measuring side takes it: birthday, gender (1 male,
 * 0 female), height in cm, id, clothes weight, index and secret on the scale, display flags and
 * athlete type. It is the WSP services' ScaleUser: its index is the place the scale registered it in
 * (the uid), its secret the code it is let in with (the services' user index), its indicate config
 * the display flags; its height, gender, birthday, clothes weight and id are the decoders' (ScaleUserModel) too.
 */
package com.dravanex.scale.model;

public class BleUser extends ScaleUser {
    private java.util.Date birthday;
    private int gender;
    private int height;
    private String userId;
    private double clothesWeight;
    private int index;
    private int secret;
    private unnamed.DisplayFlags indicateConfig;
    private int athleteType;

    public java.util.Date getBirthday() {
        return birthday;
    }

    public void setBirthday(java.util.Date birthday) {
        this.birthday = birthday;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public unnamed.DisplayFlags getIndicateConfig() {
        return indicateConfig;
    }

    public void setIndicateConfig(unnamed.DisplayFlags indicateConfig) {
        this.indicateConfig = indicateConfig;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    @Override
    public int getUserIndex() {
        return secret;
    }

    @Override
    public void setUserIndex(int userIndex) {
        this.secret = userIndex;
    }

    @Override
    public unnamed.DisplayFlags getDisplayFlags() {
        return indicateConfig;
    }

    @Override
    public void setDisplayFlags(unnamed.DisplayFlags displayFlags) {
        this.indicateConfig = displayFlags;
    }
    /**
     * What QNBleApi sets of a WSP connection's user: a visitor (the scale keeps no record), a user
     * whose profile the scale takes anew (a full profile), fat measuring and the indicator display
     * off, the weight hidden, heart rate off, readings over Bluetooth, and the scale's formula code.
     */
    private boolean visitor;
    private boolean fatMeasureDisabled;
    private boolean indicateDisDisabled;
    private boolean hideWeight;
    private boolean closeHeartRate;
    private boolean bleTransfer;
    private int algorithm;

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    @Override
    public boolean isVisitor() {
        return visitor;
    }

    public void setChange(boolean change) {
        setFullUserInfo(change);
    }

    public void setFatMeasureDisabled(boolean fatMeasureDisabled) {
        this.fatMeasureDisabled = fatMeasureDisabled;
    }

    public boolean isFatMeasureDisabled() {
        return fatMeasureDisabled;
    }

    public void setIndicateDisDisabled(boolean indicateDisDisabled) {
        this.indicateDisDisabled = indicateDisDisabled;
    }

    public boolean isIndicateDisDisabled() {
        return indicateDisDisabled;
    }

    public void setHideWeight(boolean hideWeight) {
        this.hideWeight = hideWeight;
    }

    public boolean isHideWeight() {
        return hideWeight;
    }

    public void setCloseHeartRate(boolean closeHeartRate) {
        this.closeHeartRate = closeHeartRate;
    }

    public boolean isCloseHeartRate() {
        return closeHeartRate;
    }

    public void setBleTransfer(boolean bleTransfer) {
        this.bleTransfer = bleTransfer;
    }

    public boolean isBleTransfer() {
        return bleTransfer;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    /** A user with a height and a birthday has its whole profile, which the scale is given with the visit. */
    @Override
    public boolean isFullUserInfo() {
        return super.isFullUserInfo() || (getHeight() > 0 && getBirthday() != null);
    }

    /** The user's age from its birthday, as the decoders and senders read it. */
    @Override
    public int getAge() {
        if (getBirthday() == null) return super.getAge();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTime(getBirthday());
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return age;
    }
}
