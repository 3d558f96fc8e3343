/*
 * Flowable subscriber with an extra tryOnNext method that returns a boolean for each item offered
 * to it.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

public abstract interface ConditionalSubscriber<T>
  extends FlowableSubscriber<T>
{
  public abstract boolean tryOnNext(T t);
}
