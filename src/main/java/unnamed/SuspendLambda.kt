/*
 * Makes one object act both as a ContinuationImpl and as a FunctionBase with a fixed arity. Its
 * text form depends on whether a completion was given.
 */
package unnamed

internal abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {

    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
