/*
 * Holds five load states as a value object with structural equality. Only source is exposed as a
 * property. Equality demands the exact same runtime class, so a subclass instance never equals a
 * plain one.
 */
package unnamed

public class CombinedLoadStates(
    private val refresh: o82,
    private val prepend: o82,
    private val append: o82,
    val source: p82,
    private val mediator: p82?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CombinedLoadStates

        if (refresh != other.refresh) return false
        if (prepend != other.prepend) return false
        if (append != other.append) return false
        if (source != other.source) return false
        if (mediator != other.mediator) return false
        return true
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        // A null mediator adds 0 to the hash, matching equals, where two null mediators compare
        // equal.
        result = 31 * result + (mediator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append, source=$source, mediator=$mediator)"
    }
}
