// Stand-in for the scale vendor SDK's result of registering a user on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserRegisterResult {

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
}
