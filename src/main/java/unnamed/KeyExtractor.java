package unnamed;

/**
 * The key extractor interface.
 */
public interface KeyExtractor<V> {

    /**
     * Gets the key for the value.
     */
    int extractKey(V object);
}
