// Stand-in for the scale vendor SDK's result of registering a user on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserRegisterResult implements android.os.Parcelable {

    private boolean success;
    private int userIndex;
    private String userId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserRegisterResult() {
    }

    protected UserRegisterResult(android.os.Parcel in) {
        success = in.readByte() != 0;
        userIndex = in.readInt();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(userIndex);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
        @Override
        public UserRegisterResult createFromParcel(android.os.Parcel in) {
            return new UserRegisterResult(in);
        }

        @Override
        public UserRegisterResult[] newArray(int size) {
            return new UserRegisterResult[size];
        }
    };
}
