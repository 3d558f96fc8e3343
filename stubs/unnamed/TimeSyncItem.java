// Stand-in for the scale vendor SDK's time-sync item (called here in package unnamed), which no
// registry serves: the time a "set time" command intent carries to the WSP service (Parcelable).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TimeSyncItem implements Parcelable {
    private final Date time;

    public TimeSyncItem(Date time) {
        this.time = time;
    }

    protected TimeSyncItem(Parcel in) {
        time = new Date(in.readLong());
    }

    public Date getTime() {
        return time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeSyncItem> CREATOR = new Creator<TimeSyncItem>() {
        @Override
        public TimeSyncItem createFromParcel(Parcel in) {
            return new TimeSyncItem(in);
        }

        @Override
        public TimeSyncItem[] newArray(int size) {
            return new TimeSyncItem[size];
        }
    };
}
