// Stand-in for the scale vendor SDK's second form of a user deletion result on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserDeleteResult2 implements android.os.Parcelable {

    /** The scale's answer: 1 the user was deleted. */
    private int result;

    public int getResult() {
        return result;
    }

    public UserDeleteResult2() {
    }

    protected UserDeleteResult2(android.os.Parcel in) {
        result = in.readInt();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserDeleteResult2> CREATOR = new Creator<UserDeleteResult2>() {
        @Override
        public UserDeleteResult2 createFromParcel(android.os.Parcel in) {
            return new UserDeleteResult2(in);
        }

        @Override
        public UserDeleteResult2[] newArray(int size) {
            return new UserDeleteResult2[size];
        }
    };
}
