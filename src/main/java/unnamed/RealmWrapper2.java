/*
 * Holds a Realm instance behind the LocalRemoteSource interface, with no other behavior.
 */
package unnamed;

public class RealmWrapper2 implements LocalRemoteSource {
    private final io.realm.Realm realm;

    public RealmWrapper2(io.realm.Realm realm) {
        this.realm = realm;
    }
}
