package unnamed;

/**
 * Three separate checks run against the same target.
 */
public interface ValidityChecker {
   boolean isValid(CheckTarget target);

   boolean isEnabled(CheckTarget target);

   boolean isActive(CheckTarget target);
}
