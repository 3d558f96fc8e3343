/*
 * A context element whose update returns a state that restore later receives as oldState.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface ThreadContextElement<S> : CoroutineContext.Element {
    public fun updateThreadContext(context: CoroutineContext): S

    public fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
