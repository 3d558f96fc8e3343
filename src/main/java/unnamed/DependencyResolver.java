/*
 * Lookup contract that returns a single instance, a lazy value, a set, or suppliers of these,
 * keyed by class.
 */
package unnamed;

import java.util.Set;

public interface DependencyResolver {
    <T> T get(Class<T> paramClass);

    <T> LazyValue<T> getLazy(Class<T> paramClass);

    <T> Set<T> getSet(Class<T> paramClass);

    <T> ValueSupplier<T> getProvider(Class<T> paramClass);

    <T> ValueSupplier<Set<T>> getProviderOfSet(Class<T> paramClass);
}
