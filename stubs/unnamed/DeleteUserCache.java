// Stand-in for the scale vendor SDK's cache of the users waiting to be deleted from a WSP scale
// (called here in package unnamed), which no registry serves: the list is held until the service's
// next connection sends the deletions and empties it.
package unnamed;

import java.util.List;

public final class DeleteUserCache {
    private static final DeleteUserCache INSTANCE = new DeleteUserCache();

    private List<UserItem> users;

    private DeleteUserCache() {
    }

    public static DeleteUserCache getInstance() {
        return INSTANCE;
    }

    public List<UserItem> getUsers() {
        return users;
    }

    public void setUsers(List<UserItem> users) {
        this.users = users;
    }
}
