/*
 * Realm-persisted record of optional weight-scale figures: body composition, height, battery,
 * impedance, BMI, and who the measurement belongs to and where it came from. Every field is boxed,
 * so null marks a missing value. Each public getter and setter passes through the matching
 * realmGet$/realmSet$ accessor, which an unmanaged instance serves from its own fields and a Realm
 * proxy subclass overrides. Only a no-arg constructor exists, so instances are filled through the
 * setters.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model.local;

import io.realm.RealmObject;

import io.realm.internal.RealmObjectProxy;
import unnamed.WeightExtraInfoRealmInterface;

public class WeightExtraInfo extends RealmObject implements WeightExtraInfoRealmInterface {
    private String measurementId;
    /**
     * All numeric fields are boxed, so a getter returns null for an unset value. Assigning that
     * result to a primitive double, float or int unboxes it and throws NullPointerException.
     */
    private Double height;
    private Double battery;
    private String sex;
    private Integer age;
    /**
     * userId is a String here, unlike the long userId of LastBpMeasurementData, and this class
     * does not implement UserBoundRealmObject.
     */
    private String userId;
    private String user;
    private Double fat;
    private Double bone;
    private Double water;
    private Double muscle;
    private String source;
    private Double impedance;
    /**
     * bmi is the only Float; the other decimal fields are Double, so setBmi needs a Float argument
     * such as 22.5f rather than 22.5.
     */
    private Float bmi;

    public WeightExtraInfo() {
        // Realm proxy subclasses set up their managed state here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Each public accessor delegates to its realmGet$/realmSet$ counterpart instead of the field.
     * When the object is a proxy, the override runs and the stored value is returned rather than
     * the empty Java field.
     */
    public String getMeasurementId() {
        return realmGet$measurementId();
    }

    public void setMeasurementId(String measurementId) {
        realmSet$measurementId(measurementId);
    }

    public Double getHeight() {
        return realmGet$height();
    }

    public void setHeight(Double height) {
        realmSet$height(height);
    }

    public Double getBattery() {
        return realmGet$battery();
    }

    public void setBattery(Double battery) {
        realmSet$battery(battery);
    }

    public String getSex() {
        return realmGet$sex();
    }

    public void setSex(String sex) {
        realmSet$sex(sex);
    }

    public Integer getAge() {
        return realmGet$age();
    }

    public void setAge(Integer age) {
        realmSet$age(age);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getUser() {
        return realmGet$user();
    }

    public void setUser(String user) {
        realmSet$user(user);
    }

    public Double getFat() {
        return realmGet$fat();
    }

    public void setFat(Double fat) {
        realmSet$fat(fat);
    }

    public Double getBone() {
        return realmGet$bone();
    }

    public void setBone(Double bone) {
        realmSet$bone(bone);
    }

    public Double getWater() {
        return realmGet$water();
    }

    public void setWater(Double water) {
        realmSet$water(water);
    }

    public Double getMuscle() {
        return realmGet$muscle();
    }

    public void setMuscle(Double muscle) {
        realmSet$muscle(muscle);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public Double getImpedance() {
        return realmGet$impedance();
    }

    public void setImpedance(Double impedance) {
        realmSet$impedance(impedance);
    }

    public Float getBmi() {
        return realmGet$bmi();
    }

    public void setBmi(Float bmi) {
        realmSet$bmi(bmi);
    }

    @Override
    public String toString() {
        // Reads every value through the realmGet$ accessors, so a managed proxy prints its stored
        // values. Null fields print as null, and a null quoted field prints as 'null'.
        // measurementId, sex, user and source are wrapped in single quotes, but userId is not.
        // With only measurementId "m1" set, the text starts WeightExtraInfo{measurementId='m1',
        // height=null, and ends bmi=null}.
        return "WeightExtraInfo{" +
               "measurementId='" + realmGet$measurementId() + '\'' +
               ", height=" + realmGet$height() +
               ", battery=" + realmGet$battery() +
               ", sex='" + realmGet$sex() + '\'' +
               ", age=" + realmGet$age() +
               ", userId=" + realmGet$userId() +
               ", user='" + realmGet$user() + '\'' +
               ", fat=" + realmGet$fat() +
               ", bone=" + realmGet$bone() +
               ", water=" + realmGet$water() +
               ", muscle=" + realmGet$muscle() +
               ", source='" + realmGet$source() + '\'' +
               ", impedance=" + realmGet$impedance() +
               ", bmi=" + realmGet$bmi() +
               '}';
    }

    /**
     * These accessors read the raw fields and are what an unmanaged instance uses; a Realm proxy
     * overrides each one.
     */
    @Override
    public Integer realmGet$age() {
        return age;
    }

    @Override
    public Double realmGet$battery() {
        return battery;
    }

    @Override
    public Float realmGet$bmi() {
        return bmi;
    }

    @Override
    public Double realmGet$bone() {
        return bone;
    }

    @Override
    public Double realmGet$fat() {
        return fat;
    }

    @Override
    public Double realmGet$height() {
        return height;
    }

    @Override
    public Double realmGet$impedance() {
        return impedance;
    }

    @Override
    public String realmGet$measurementId() {
        return measurementId;
    }

    @Override
    public Double realmGet$muscle() {
        return muscle;
    }

    @Override
    public String realmGet$sex() {
        return sex;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public String realmGet$user() {
        return user;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public Double realmGet$water() {
        return water;
    }

    /**
     * The setters store the value as given, with no range or null check, so negative, NaN or null
     * values are kept unchanged.
     */
    @Override
    public void realmSet$age(Integer age) {
        this.age = age;
    }

    @Override
    public void realmSet$battery(Double battery) {
        this.battery = battery;
    }

    @Override
    public void realmSet$bmi(Float bmi) {
        this.bmi = bmi;
    }

    @Override
    public void realmSet$bone(Double bone) {
        this.bone = bone;
    }

    @Override
    public void realmSet$fat(Double fat) {
        this.fat = fat;
    }

    @Override
    public void realmSet$height(Double height) {
        this.height = height;
    }

    @Override
    public void realmSet$impedance(Double impedance) {
        this.impedance = impedance;
    }

    @Override
    public void realmSet$measurementId(String measurementId) {
        this.measurementId = measurementId;
    }

    @Override
    public void realmSet$muscle(Double muscle) {
        this.muscle = muscle;
    }

    @Override
    public void realmSet$sex(String sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$user(String user) {
        this.user = user;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$water(Double water) {
        this.water = water;
    }
}
