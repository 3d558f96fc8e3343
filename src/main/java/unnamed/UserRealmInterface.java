/*
 * Accessor contract with a realmGet$ and realmSet$ pair for each of eight user fields: id, first
 * name, last name, sync status, access status, user email, watcher email and notifications flag.
 */
package unnamed;

public interface UserRealmInterface {
    long realmGet$userId();

    void realmSet$userId(long l);

    String realmGet$firstName();

    void realmSet$firstName(String str);

    String realmGet$lastName();

    void realmSet$lastName(String str);

    int realmGet$syncStatus();

    void realmSet$syncStatus(int i);

    String realmGet$accessStatus();

    void realmSet$accessStatus(String str);

    String realmGet$userEmail();

    void realmSet$userEmail(String str);

    String realmGet$watcherEmail();

    void realmSet$watcherEmail(String str);

    boolean realmGet$notificationsEnabled();

    void realmSet$notificationsEnabled(boolean z);
}
