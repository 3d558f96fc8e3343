/*
 * Registering a clause hands it the select and a block that maps its Q to the result.
 */
package unnamed

/**
 * Q is declared out, so a SelectClause1 of a subtype is accepted where a SelectClause1 of its supertype is expected.
 */
public interface SelectClause1<out Q> {

    fun <R> registerSelectClause1(select: SelectInstance<in R>, block: suspend (Q) -> R)

}
