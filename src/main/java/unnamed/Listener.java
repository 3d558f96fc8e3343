/*
 * Single-method callback interface that is invoked with an EventData argument.
 */
package unnamed;

public interface Listener {
    void onEvent(EventData event);
}
