package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

// Folds to 0 without thread elements, to the element itself when there is exactly one, else to their count
internal object ThreadElementCounter: Lambda<Any?>(2), Function2<Any?, CoroutineContext.Element, Any?> {
   public override operator fun invoke(result: Any?, element: CoroutineContext.Element): Any? {
      val next: Any?
      if (element is ThreadContextElement<*>) {
         val count: Int = if (result is Int) result else 1
         // Folding thread elements A, B and C gives 0, then A, then 2, then 3, since a single
         // element counts as 1.
         next = if (count != 0) count + 1 else element
      } else {
         next = result
      }

      return next
   }
}
