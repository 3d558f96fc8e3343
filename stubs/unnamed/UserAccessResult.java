// Stand-in for the scale vendor SDK's result of a user's access (visit) on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserAccessResult {

    /** The user's index on the scale, and the scale's answer (1 access granted, 0 refused). */
    private int userIndex;
    private int result;

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
