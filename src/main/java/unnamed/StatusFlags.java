/*
 * Exposes three boolean checks: error present, online and syncing.
 */
package unnamed;

public interface StatusFlags {
    boolean hasError();

    boolean isOnline();

    boolean isSyncing();
}
