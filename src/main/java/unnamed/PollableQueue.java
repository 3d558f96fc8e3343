/*
 * Minimal queue contract: add, remove, emptiness test and clear; poll may throw checked
 * exceptions.
 */
package unnamed;

public interface PollableQueue<T> {

    boolean offer(T value);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
