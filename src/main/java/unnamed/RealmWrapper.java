package unnamed;

public class RealmWrapper implements RealmSource {
    private final io.realm.m realm;

    /**
     * Holds the given realm without opening or closing it here.
     */
    public RealmWrapper(io.realm.m realm) {
        this.realm = realm;
    }
}
