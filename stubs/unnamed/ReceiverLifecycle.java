// Stand-in for the scale vendor SDK's receiver and advertiser lifecycle callback (called here in
// package unnamed), which no registry serves: a receiver hears its start and stop, an advertiser
// its start's success or failure; each member is empty by default, so an implementer overrides
// those it hears.
package unnamed;

public interface ReceiverLifecycle {
    default void onStart() {
    }

    default void onStop() {
    }

    default void onStartSuccess() {
    }

    default void onStartFailure() {
    }
}
