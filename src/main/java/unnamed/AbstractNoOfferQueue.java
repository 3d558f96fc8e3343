package unnamed;

/**
 * Consumer-side queue. offer always throws, so subclasses supply only the read operations.
 */
public abstract class AbstractNoOfferQueue<T> implements FuseableQueue<T> {
   @Override
   public final boolean offer(T e) {
      throw new UnsupportedOperationException("Should not be called");
   }
}
