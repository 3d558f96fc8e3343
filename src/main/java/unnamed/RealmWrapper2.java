package unnamed;

/**
 * Only holds the realm passed in.
 */
public class RealmWrapper2 implements LocalRemoteSource {
    private final io.realm.m realm;

    public RealmWrapper2(io.realm.m realm) {
        this.realm = realm;
    }
}
