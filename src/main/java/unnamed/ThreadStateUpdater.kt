/*
 * Acts as a fold step for several thread elements. Each ThreadContextElement installs its value
 * from the shared ThreadState's context and stores the old value there. Other elements pass
 * through.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

internal object ThreadStateUpdater : Lambda<ThreadState>(2), Function2<ThreadState, CoroutineContext.Element, ThreadState> {
   public override operator fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
      if (element is ThreadContextElement<*>) {
         val oldValue: Any? = element.updateThreadContext(state.context)
         state.update(element, oldValue)
      }

      return state
   }
}
