/*
 * Stands in for the scale vendor SDK's user as its measuring side takes it: birthday, gender (1 male,
 * 0 female), height in cm, id, clothes weight, index and secret on the scale, display flags and
 * athlete type. It is the WSP services' ScaleUser: its index is the place the scale registered it in
 * (the uid), its secret the code it is let in with (the services' user index), its indicate config
 * the display flags; its height, gender, birthday, clothes weight and id are the decoders' (a_2) too.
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
    public int u() {
        return index;
    }

    @Override
    public void g0(int userIndex) {
        this.index = userIndex;
    }

    @Override
    public int a() {
        return height;
    }

    @Override
    public int n() {
        return gender;
    }

    @Override
    public void X(int gender) {
        this.gender = gender;
    }

    @Override
    public java.util.Date i() {
        return birthday;
    }

    @Override
    public void P(java.util.Date birthday) {
        this.birthday = birthday;
    }

    @Override
    public double j() {
        return clothesWeight;
    }

    @Override
    public void U(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    @Override
    public String t() {
        return userId;
    }

    @Override
    public void f0(String userId) {
        this.userId = userId;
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
}
