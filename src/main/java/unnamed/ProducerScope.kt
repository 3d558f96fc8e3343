/*
 * Interface combining SettingsProvider and Channel for elements of type E.
 */
package unnamed

public interface ProducerScope<E> : SettingsProvider, Channel<E>
