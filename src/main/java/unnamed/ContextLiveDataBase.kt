/*
 * Abstract base that keeps a context and a millisecond time value and declares no members.
 */
package unnamed

import android.content.Context

abstract class ContextLiveDataBase(
    private val context: Context,
    private val timeMillis: Long
) {
}
