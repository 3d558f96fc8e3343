// Stand-in for the scale vendor SDK's second form of a user deletion result on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class WspUserDeleteResult implements android.os.Parcelable {

    /** The scale's answer: 1 the user was deleted. */
    private int result;

    public int getResult() {
        return result;
    }

    public WspUserDeleteResult() {
    }

    protected WspUserDeleteResult(android.os.Parcel in) {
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

    public static final Creator<WspUserDeleteResult> CREATOR = new Creator<WspUserDeleteResult>() {
        @Override
        public WspUserDeleteResult createFromParcel(android.os.Parcel in) {
            return new WspUserDeleteResult(in);
        }

        @Override
        public WspUserDeleteResult[] newArray(int size) {
            return new WspUserDeleteResult[size];
        }
    };
}
