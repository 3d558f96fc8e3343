/*
 * Implementers supply only setSubscribed, isSubscribed and observeSubscribed; the three default
 * methods forward to them, so all the names always agree.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Whether the signed-in user has an active subscription. The other names are the ones the callers
 * use for the same flag.
 */
public interface SubscriptionManager {

    void setSubscribed(boolean isSubscribed);

    boolean isSubscribed();

    /**
     * A StateFlow always holds a current value, so collectors get the flag at once.
     */
    StateFlow<Boolean> observeSubscribed();

    default boolean hasActiveSubscription() {
        return isSubscribed();
    }

    default boolean hasSubscription() {
        return isSubscribed();
    }

    default void setSubscriptionActive(boolean active) {
        setSubscribed(active);
    }
}
