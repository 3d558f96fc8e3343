/*
 * Callback implementation with no behavior; its constructor ignores the given host.
 */
package unnamed;

final class EmptyResultCallback implements Callback {
  EmptyResultCallback(CallbackHost host) {
  }
}
