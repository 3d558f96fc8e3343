/*
 * Listener told when an item of type S is added or removed.
 */
package unnamed;

public interface StateObserver<S> {
    void onItemAdded(S data);

    void onItemRemoved(S data);
}
