/*
 * A concrete subclass that adds nothing to its base.
 */
package unnamed

class ReservedPlaceholder : ReservedPlaceholderBase()
