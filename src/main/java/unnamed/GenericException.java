/*
 * Checked exception type that declares no fields or constructors of its own.
 */
package unnamed;

public class GenericException extends Exception {
}
