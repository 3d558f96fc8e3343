/*
 * Parcelable pregnancy record. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because a Parcel carries no field names. Boxed numbers and booleans go through
 * writeValue and readValue, so null values survive the round trip. Dates travel as epoch
 * milliseconds with -1 for null, and active travels as a single byte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PregnancyRecord implements Parcelable {

    /**
     * The CREATOR rebuilds records through the protected Parcel constructor. newArray returns an
     * array filled with nulls.
     */
    public static final Creator<PregnancyRecord> CREATOR = new Creator<PregnancyRecord>() {
        public PregnancyRecord createFromParcel(Parcel source) {
            return new PregnancyRecord(source);
        }

        public PregnancyRecord[] newArray(int size) {
            return new PregnancyRecord[size];
        }
    };
    public Long serverId;
    public Long userId;
    public Date startDate;
    public Date endDate;
    public Date updateDate;
    public float weight;
    public Integer score;
    /**
     * writeToParcel unboxes this field, so it must be non-null whenever the record is parceled.
     */
    public Boolean active = Boolean.FALSE;
    public Long id;
    public Long cloudId;
    public Date dueDate;
    public Float startWeight;
    public Boolean showWeight;
    public Integer syncStatus;

    public PregnancyRecord() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.serverId);
        dest.writeValue(this.userId);
        // -1 marks a null date, and the constructor turns -1 back into null.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeLong(this.updateDate != null ? this.updateDate.getTime() : -1);
        // weight is a primitive, so it is written raw and can never be null, unlike the boxed
        // startWeight.
        dest.writeFloat(this.weight);
        dest.writeValue(this.score);
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeValue(this.id);
        dest.writeValue(this.cloudId);
        dest.writeLong(this.dueDate != null ? this.dueDate.getTime() : -1);
        dest.writeValue(this.startWeight);
        dest.writeValue(this.showWeight);
        dest.writeValue(this.syncStatus);
    }

    protected PregnancyRecord(Parcel in) {
        this.serverId = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = (Long) in.readValue(Long.class.getClassLoader());

        // The read order mirrors writeToParcel exactly. Reordering either side would shift every
        // later field, for example reading score's bytes as weight.
        long tmpDate = in.readLong();
        this.startDate = tmpDate == -1 ? null : new Date(tmpDate);
        long tmpDate2 = in.readLong();
        this.endDate = tmpDate2 == -1 ? null : new Date(tmpDate2);
        long tmpDate3 = in.readLong();
        this.updateDate = tmpDate3 == -1 ? null : new Date(tmpDate3);

        this.weight = in.readFloat();
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any nonzero byte reads back as true.
        this.active = in.readByte() != 0;
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cloudId = (Long) in.readValue(Long.class.getClassLoader());
        long tmpDate4 = in.readLong();
        this.dueDate = tmpDate4 == -1 ? null : new Date(tmpDate4);
        this.startWeight = (Float) in.readValue(Float.class.getClassLoader());
        this.showWeight = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.syncStatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents include no file descriptors.
        return 0;
    }
}
