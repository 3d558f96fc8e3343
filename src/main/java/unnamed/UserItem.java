/*
 * Parcelable pair of int values, start and end, written and read in that order. end has no setter,
 * so it stays 0 unless it is read from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class UserItem implements Parcelable {
    private int start;
    private int end;

    public UserItem() {
    }

    protected UserItem(Parcel in) {
        // The reads must follow the order used in writeToParcel; swapping them would exchange
        // start and end.
        start = in.readInt();
        end = in.readInt();
    }

    public static final Creator<UserItem> CREATOR = new Creator<UserItem>() {
        @Override
        public UserItem createFromParcel(Parcel in) {
            return new UserItem(in);
        }

        @Override
        public UserItem[] newArray(int size) {
            return new UserItem[size];
        }
    };

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
    }
}
