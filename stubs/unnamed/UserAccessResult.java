// Stand-in for the scale vendor SDK's result of a user's access (visit) on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserAccessResult {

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
}
