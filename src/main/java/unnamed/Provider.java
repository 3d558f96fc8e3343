package unnamed;

/**
 * Supplies a Task for a value of type T through get().
 */
public interface Provider<T> {

    Task<T> get();
}
