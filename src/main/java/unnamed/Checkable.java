/*
 * Declares one readiness query that implementers answer with true or false.
 */
package unnamed;

public interface Checkable {
    boolean isReady();
}
