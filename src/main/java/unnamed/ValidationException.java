/*
 * Unchecked exception carrying a message that may be null.
 */
package unnamed;

import javax.annotation.CheckForNull;

public final class ValidationException extends RuntimeException {

    public ValidationException(@CheckForNull String message) {
        super(message);
    }
}
