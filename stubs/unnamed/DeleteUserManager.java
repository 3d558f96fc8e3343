// Stand-in for the scale vendor SDK's list of users waiting to be deleted from the scale (called
// here in package unnamed), which no registry serves: one per process; the decoder takes the list
// and clears it when it sends the deletion.
package unnamed;

import java.util.List;

public final class DeleteUserManager {
    private static final DeleteUserManager INSTANCE = new DeleteUserManager();
    private List<DeleteUserInfo> deleteUsers;

    private DeleteUserManager() {
    }

    public static DeleteUserManager getInstance() {
        return INSTANCE;
    }

    public List<DeleteUserInfo> getDeleteUsers() {
        return deleteUsers;
    }

    public void setDeleteUsers(List<DeleteUserInfo> deleteUsers) {
        this.deleteUsers = deleteUsers;
    }
}
