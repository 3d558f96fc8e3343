/*
 * Installs and restores the thread-local values of ThreadContextElements in a coroutine context.
 * prepareThreadContext installs them and returns an old state, and that state must later be passed
 * with the same context to updateThreadContext to restore them.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")
private val countAccumulator: (Any?, CoroutineContext.Element) -> Any? = ThreadElementCounter
private val threadElementFinder: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = ThreadElementFinder
private val threadStateUpdater: (ThreadState, CoroutineContext.Element) -> ThreadState = ThreadStateUpdater
@Suppress("UNCHECKED_CAST")
fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
   if (oldState === NO_THREAD_ELEMENTS) return
   if (oldState is ThreadState) {
      oldState.restore(context)
   } else {
      // a single element was updated, so the saved state belongs to the first element found
      val element = context.fold(null, threadElementFinder) as ThreadContextElement<Any?>
      element.restoreThreadContext(context, oldState)
   }
}
@Suppress("UNCHECKED_CAST")
fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
   // A state passed in is reused as the count. By ThreadElementCounter that count is 0, or the
   // sole element itself, or a number such as 2 for two elements.
   val oldThreadElements = oldState ?: countThreadElements(context)
   return when {
      oldThreadElements === 0 -> NO_THREAD_ELEMENTS
      // With several elements, each one installs its value and records its old value in a single
      // ThreadState.
      oldThreadElements is Int -> {
         context.fold(ThreadState(context, oldThreadElements), threadStateUpdater)
      }
      else -> {
         (oldThreadElements as ThreadContextElement<Any?>).updateThreadContext(context)
      }
   }
}
fun countThreadElements(context: CoroutineContext): Any = context.fold(0, countAccumulator)!!
