/*
 * Base for SimpleQueue implementations that reject offer: calling it always throws
 * UnsupportedOperationException.
 */
package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

public abstract class AbstractNoOfferQueue<T> implements SimpleQueue<T> {
   @Override
   public final boolean offer(T e) {
      throw new UnsupportedOperationException("Should not be called");
   }
}
