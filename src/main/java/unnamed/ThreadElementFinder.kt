/*
 * Acts as a fold step that keeps the first ThreadContextElement met in a context. Once found is
 * non-null it passes through unchanged, so the fold ends with that element or null.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

internal object ThreadElementFinder : Lambda<ThreadContextElement<*>?>(2), Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
   public override operator fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
      val next: ThreadContextElement<*>?
      if (found != null) {
         next = found
      } else {
         next = element as? ThreadContextElement<*>
      }

      return next
   }
}
