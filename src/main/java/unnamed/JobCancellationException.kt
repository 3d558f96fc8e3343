/*
 * A java.util.concurrent.CancellationException subclass with no message or members of its own.
 */
package unnamed

import java.util.concurrent.CancellationException

public class JobCancellationException : CancellationException() {
}
