package unnamed

/**
 * Q is declared out, so a b94 of a subtype is accepted where a b94 of its supertype is expected.
 */
public interface b94<out Q> {

    fun <R> x(select: c94<in R>, block: suspend (Q) -> R)

}
