/*
 * Stands in for the scale vendor SDK's user as its measuring side takes it: birthday, gender (1 male,
 * 0 female), height in cm, id, clothes weight, index and secret on the scale, display flags and
 * athlete type. It is the WSP services' ScaleUser: its index is the user index, its secret the uid
 * the scale registered it under, its indicate config the display flags.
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
        return index;
    }

    @Override
    public void setUserIndex(int userIndex) {
        this.index = userIndex;
    }

    @Override
    public int getUid() {
        return secret;
    }

    @Override
    public void setUid(int uid) {
        this.secret = uid;
    }

    @Override
    public unnamed.DisplayFlags getDisplayFlags() {
        return indicateConfig;
    }

    @Override
    public void setDisplayFlags(unnamed.DisplayFlags displayFlags) {
        this.indicateConfig = displayFlags;
    }
}
