package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A random-access {@link List} with a frozen flag.
 */
public interface FlaggedList<E> extends List<E>, RandomAccess {
  /** Returns whether the list has been marked as frozen. */
  boolean isFrozen();

  /** Marks the list as frozen. */
  void freeze();

  /**
   * Returns another FlaggedList, not a plain List.
   */
  FlaggedList<E> tail(int n);
}
