/*
 * Adapts a Realm instance to RealmSource by keeping it in a final field.
 */
package unnamed;

public class RealmWrapper implements RealmSource {
    private final io.realm.Realm realm;

    public RealmWrapper(io.realm.Realm realm) {
        this.realm = realm;
    }
}
