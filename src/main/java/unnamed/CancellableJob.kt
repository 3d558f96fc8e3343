/*
 * A cloneable, cancellable job that reports its ApiResult to completion callbacks.
 */
package unnamed

internal interface CancellableJob<T : ApiMessage<T>> : Cloneable {

    public fun invokeOnCompletion(callback: (ApiResult<T>) -> Unit): CancellableJob<T>

    public override fun clone(): CancellableJob<T>

    public fun cancel()
}
