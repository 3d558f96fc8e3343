package unnamed;

/**
 * Adapter for measurement items, with all behaviour inherited.
 */
public class BaseListAdapter extends SyncItem<Measurement> {

}
