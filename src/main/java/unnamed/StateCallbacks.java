/*
 * Listener interface with started, stopped, paused and resumed callbacks.
 */
package unnamed;

public interface StateCallbacks {
    void onStarted();
    void onStopped();
    void onPaused();
    void onResumed();
}
