/*
 * Single-method contract reporting whether something is ready for use.
 */
package unnamed;

public interface ReadyCheck {

  boolean isReady();
}
