/*
 * Stands in for the scale vendor SDK's store of the users to delete from a Wi-Fi (WSP) scale (no
 * registry serves the SDK): QNBleApi saves the places its connection's configuration names; the
 * connection takes them and deletes them on the scale.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UserItemManager {
    private static final UserItemManager INSTANCE = new UserItemManager();

    private List<UserItem> items = new ArrayList<>();

    public static UserItemManager getInstance() {
        return INSTANCE;
    }

    public void saveItems(List<UserItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public List<UserItem> getItems() {
        return items;
    }
}
