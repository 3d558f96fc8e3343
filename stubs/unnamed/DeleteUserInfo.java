// Stand-in for the scale vendor SDK's user to delete from a scale (called here in package unnamed),
// which no registry serves: known by its index on the scale (1-based).
package unnamed;

public class DeleteUserInfo {
    private final int userIndex;

    public DeleteUserInfo(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserIndex() {
        return userIndex;
    }
}
