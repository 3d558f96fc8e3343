/*
 * Checked exception carrying a message and a cause, created only from its own package.
 */
package unnamed;

public final class ProcessingException extends Exception {

  ProcessingException(int what, String message, Throwable cause) {
    super(message, cause);
  }
}
