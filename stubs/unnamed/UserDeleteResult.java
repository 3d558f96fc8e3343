// Stand-in for the scale vendor SDK's result of deleting a user on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserDeleteResult implements android.os.Parcelable {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** The scale's answer byte: 1 deleted. */
    public void setResult(int result) {
        this.success = result == 1;
    }

    public UserDeleteResult() {
    }

    protected UserDeleteResult(android.os.Parcel in) {
        success = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserDeleteResult> CREATOR = new Creator<UserDeleteResult>() {
        @Override
        public UserDeleteResult createFromParcel(android.os.Parcel in) {
            return new UserDeleteResult(in);
        }

        @Override
        public UserDeleteResult[] newArray(int size) {
            return new UserDeleteResult[size];
        }
    };
}
