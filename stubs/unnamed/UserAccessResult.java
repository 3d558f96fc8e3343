// Stand-in for the scale vendor SDK's result of a user's access (visit) on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserAccessResult implements android.os.Parcelable {

    private int userIndex;
    private int accessType;

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    /** The scale's answer: 1 let in, 4 wrong user index, 5 wrong key. */
    public int getAccessType() {
        return accessType;
    }

    public void setResult(int accessType) {
        this.accessType = accessType;
    }

    public UserAccessResult() {
    }

    protected UserAccessResult(android.os.Parcel in) {
        userIndex = in.readInt();
        accessType = in.readInt();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(userIndex);
        dest.writeInt(accessType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAccessResult> CREATOR = new Creator<UserAccessResult>() {
        @Override
        public UserAccessResult createFromParcel(android.os.Parcel in) {
            return new UserAccessResult(in);
        }

        @Override
        public UserAccessResult[] newArray(int size) {
            return new UserAccessResult[size];
        }
    };
}
