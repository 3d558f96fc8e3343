// Stand-in for the scale vendor SDK's result of deleting a user on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserDeleteResult {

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
}
