package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A {@link Subscriber} that receives a {@link Subscription} when subscribed.
 *
 * @param <T>
 *         Type parameter of items being received.
 */
public interface SubscriptionAwareSubscriber<T> extends Subscriber<T> {

    /**
     * Called once on subscription, before any item is delivered.
     */
    @Override
     void onSubscribe(Subscription s);
}
