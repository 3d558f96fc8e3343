/*
 * Stores a user's most recent weight reading as a Realm object, with weight, impedance, time, an
 * extra-info link and the owning user id. Every public getter and setter goes through the matching
 * realmGet$ or realmSet$ accessor. A Realm-managed proxy can override those accessors to read and
 * write the database, while an unmanaged instance just uses the plain fields.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model.local;

import com.ixtatia.android.mvp.common.data_structure.UserBoundRealmObject;

import io.realm.RealmObject;

import io.realm.internal.RealmObjectProxy;
import unnamed.WeightLastMeasurementProxyInterface;

public class WeightLastMeasurement extends RealmObject implements UserBoundRealmObject, WeightLastMeasurementProxyInterface {

    private WeightExtraInfo extraInfo;
    /**
     * Boxed types let impedance, time and weight be null when a reading lacks them; userId is a
     * primitive and defaults to 0.
     */
    private Integer impedance;
    private Long time;
    private long userId;
    private Float weight;

    public WeightLastMeasurement() {
        // Managed proxies need their Realm context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public WeightExtraInfo getExtraInfo() {
        return realmGet$extraInfo();
    }

    public Integer getImpedance() {
        return realmGet$impedance();
    }

    public Long getTime() {
        return realmGet$time();
    }

    /**
     * Required by UserBoundRealmObject; it reads through the accessor rather than the field so
     * that a managed proxy returns the stored value.
     */
    @Override
    public long getUserId() {
        return realmGet$userId();
    }

    public Float getWeight() {
        return realmGet$weight();
    }

    public void setExtraInfo(WeightExtraInfo extraInfo) {
        realmSet$extraInfo(extraInfo);
    }

    public void setImpedance(Integer impedance) {
        realmSet$impedance(impedance);
    }

    public void setTime(Long time) {
        realmSet$time(time);
    }

    @Override
    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public void setWeight(Float weight) {
        realmSet$weight(weight);
    }

    /**
     * The accessors below only touch the fields; a managed proxy subclass replaces them, which is
     * why the public methods never read the fields directly.
     */
    @Override
    public WeightExtraInfo realmGet$extraInfo() {
        return extraInfo;
    }

    @Override
    public void realmSet$extraInfo(WeightExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public Integer realmGet$impedance() {
        return impedance;
    }

    @Override
    public void realmSet$impedance(Integer impedance) {
        this.impedance = impedance;
    }

    @Override
    public Long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(Long time) {
        this.time = time;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public Float realmGet$weight() {
        return weight;
    }

    @Override
    public void realmSet$weight(Float weight) {
        this.weight = weight;
    }
}
