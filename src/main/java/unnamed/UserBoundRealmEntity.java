/*
 * Realm model holding a user id and four relation lists of type io.realm.o. getUserId and
 * setUserId go through realmGet$userId and realmSet$userId, so a subclass overriding those
 * accessors takes over the field, while the relation getters and setters use the public fields
 * directly. The constructor calls initialize when the instance also implements RealmInitializable.
 */
package unnamed;

import com.ixtatia.android.mvp.common.data_structure.UserBoundRealmObject;

public class UserBoundRealmEntity extends io.realm.RealmObject implements UserBoundRealmObject, UserBoundRealmAccessor {

    private long userId;
    public io.realm.o<UserRealmEntity> firstRelations;
    public io.realm.o<SecondRelationEntity> secondRelations;
    public io.realm.o<ThirdRelationEntity> thirdRelations;
    public io.realm.o<FourthRelationEntity> fourthRelations;

    /**
     * Goes through the accessor instead of the field so an overriding realmGet$userId is used.
     */
    @Override
    public long getUserId() {
        return realmGet$userId();
    }

    @Override
    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    @Override
    public io.realm.o getFirstRelations() {
        return firstRelations;
    }

    @Override
    public io.realm.o getThirdRelations() {
        return thirdRelations;
    }

    @Override
    public io.realm.o getSecondRelations() {
        return secondRelations;
    }

    @Override
    public void setSecondRelations(io.realm.o secondRelations) {
        this.secondRelations = secondRelations;
    }

    @Override
    public void setThirdRelations(io.realm.o thirdRelations) {
        this.thirdRelations = thirdRelations;
    }

    @Override
    public io.realm.o getFourthRelations() {
        return fourthRelations;
    }

    @Override
    public void setFourthRelations(io.realm.o fourthRelations) {
        this.fourthRelations = fourthRelations;
    }

    /**
     * The check runs during construction, so initialize runs before any subclass constructor body.
     */
    public UserBoundRealmEntity() {
        if (this instanceof RealmInitializable) {
            ((RealmInitializable)this).initialize();
        }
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
    public void setFirstRelations(io.realm.o firstRelations) {
        this.firstRelations = firstRelations;
    }

}
