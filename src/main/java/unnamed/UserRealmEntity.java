/*
 * A Realm-stored record of a user id, two timestamps and two int values. The user id goes through
 * realmGet$userId and realmSet$userId, while the other fields are read and written directly.
 * Equality and hashing use only measureTime and the two values, so records with different user ids
 * or update times can compare equal.
 */
package unnamed;

import com.ixtatia.android.mvp.common.data_structure.UserBoundRealmObject;

import io.realm.RealmObject;

public class UserRealmEntity extends RealmObject implements UserBoundRealmObject, UserBoundEntity {

  private long userId;

  public long measureTime;
  public long updateTime;
  public int primaryValue;
  public int secondaryValue;

  public UserRealmEntity() {
    // Calls initialize only when the runtime object also implements RealmInitializable; a plain
    // instance skips it.
    if (this instanceof RealmInitializable) {
      ((RealmInitializable) this).initialize();
    }
  }

  @Override
  public long getUserId() {
    return realmGet$userId();
  }

  @Override
    public void setPrimaryValue(int weight) {
        this.primaryValue = weight;
    }

    @Override
    public int getPrimaryValue() {
        return this.primaryValue;
    }

    @Override
  public void setUserId(long userId) {
    realmSet$userId(userId);
  }

    @Override
    public void setSecondaryValue(int bodyFat) {
        this.secondaryValue = bodyFat;
    }

    @Override
    public int getSecondaryValue() {
        return this.secondaryValue;
    }

    @Override
    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    @Override
    public long getMeasureTime() {
        return this.measureTime;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public long getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserRealmEntity
                && this.getMeasureTime() == ((UserRealmEntity)obj).getMeasureTime()
                && this.getSecondaryValue() == ((UserRealmEntity)obj).getSecondaryValue()
                && this.getPrimaryValue() == ((UserRealmEntity)obj).getPrimaryValue();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit measureTime into 32 bits by XOR of its high and low halves, then mixes
        // in secondaryValue and primaryValue with multiplier 31, using the same fields that equals
        // compares. Example: measureTime 1, secondary 2 and primary 3 give (1*31+2)*31+3 = 1026.
        int result = (int) (getMeasureTime() ^ (getMeasureTime() >>> 32));
        result = 31 * result + getSecondaryValue();
        result = 31 * result + getPrimaryValue();
        return result;
    }

  @Override
  public long realmGet$userId() {
    return userId;
  }

  @Override
  public void realmSet$userId(long userId) {
    this.userId = userId;
  }
}
