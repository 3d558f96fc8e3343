/*
 * Exposes the intrinsic COROUTINE_SUSPENDED marker as a public top-level property.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

public val coroutineSuspended: Any
   get() = COROUTINE_SUSPENDED
