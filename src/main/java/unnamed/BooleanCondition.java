package unnamed;

/**
 * Check a condition that returns either true or false
 */
public interface BooleanCondition {
    /**
     * Check current condition
     */
    boolean check();
}
