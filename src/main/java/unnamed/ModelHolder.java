/*
 * Exposes a Model instance to callers.
 */
package unnamed;

public interface ModelHolder {
  Model getModel();
}
