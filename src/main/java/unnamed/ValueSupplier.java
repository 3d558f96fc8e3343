package unnamed;

/**
 * Supplies a value of type T each time get() is called.
 */
public interface ValueSupplier<T> {
    /**
     * Gets a value.
     *
     * @return a value
     */
    T get();
}
