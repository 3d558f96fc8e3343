/*
 * Realm-persisted record holding a user id and three strings copied from an Average. The public
 * getters and setters pass through the realmGet$/realmSet$ accessors. On an unmanaged instance
 * those accessors read and write the fields directly; a Realm proxy subclass overrides them, so
 * the public methods reach stored data in both cases.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model.local;

import com.ixtatia.android.mvp.common.data_structure.UserBoundRealmObject;
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.Average;

import io.realm.RealmObject;

import io.realm.internal.RealmObjectProxy;
import unnamed.LastBpMeasurementDataRealmInterface;

public class LastBpMeasurementData extends RealmObject implements UserBoundRealmObject, LastBpMeasurementDataRealmInterface {
    /**
     * Exposed through the UserBoundRealmObject getUserId/setUserId pair; it defaults to 0 and
     * neither constructor sets it.
     */
    private long userId;
    private String data1;
    private String data2;
    private String data3;

    public LastBpMeasurementData() {
        // Realm proxy subclasses set up their managed state here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies the three strings from average, so a null average throws NullPointerException at the
     * first getter call. userId is not copied and stays 0 until setUserId is called.
     */
    public LastBpMeasurementData(Average average) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The copies go through realmSet$ rather than the fields, so on a proxy the values reach
        // its overridden setters once its context has been injected just above.
        realmSet$data1(average.getData1());
        realmSet$data2(average.getData2());
        realmSet$data3(average.getData3());
    }

    /**
     * Reads through realmGet$ instead of the field, so on a proxy the override supplies the stored
     * value rather than the empty Java field.
     */
    public String getData1() {
        return realmGet$data1();
    }

    public void setData1(String data1) {
        realmSet$data1(data1);
    }

    public String getData2() {
        return realmGet$data2();
    }

    public void setData2(String data2) {
        realmSet$data2(data2);
    }

    public String getData3() {
        return realmGet$data3();
    }

    public void setData3(String data3) {
        realmSet$data3(data3);
    }

    @Override
    public long getUserId() {
        return realmGet$userId();
    }

    @Override
    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    /**
     * These accessors touch only the raw fields and serve an unmanaged instance; a proxy overrides
     * each one.
     */
    @Override
    public String realmGet$data1() {
        return data1;
    }

    @Override
    public String realmGet$data2() {
        return data2;
    }

    @Override
    public String realmGet$data3() {
        return data3;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$data1(String data1) {
        this.data1 = data1;
    }

    @Override
    public void realmSet$data2(String data2) {
        this.data2 = data2;
    }

    @Override
    public void realmSet$data3(String data3) {
        this.data3 = data3;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}
