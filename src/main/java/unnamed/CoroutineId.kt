/*
 * Tags the name of the running thread with the coroutine's name and id while the coroutine runs on
 * it, then puts the old name back. The coroutines library calls updateThreadContext when the
 * coroutine resumes on a thread and later passes the string it returned to restoreThreadContext,
 * so the two calls stay paired. Equality and hashing use only id.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/**
 * Context element that appends the coroutine name and [id] to the name of the running thread.
 */
@IgnoreJRERequirement
class CoroutineId(
    val id: Long
) : AbstractCoroutineContextElement(Key), ThreadContextElement<String> {

    /**
     * Updates current thread name.
     */
    override fun updateThreadContext(context: CoroutineContext): String {
        val coroutineName = context[CoroutineName]?.name ?: "coroutine"
        val currentThread = Thread.currentThread()
        val oldName = currentThread.name
        // Everything from an earlier " @" on is dropped, so the tag replaces an older one instead
        // of stacking. For example, "main @a#1" with no CoroutineName and id 7 becomes "main
        // @coroutine#7".
        var lastIndex = oldName.indexOf(" @")
        if (lastIndex < 0) lastIndex = oldName.length
        val nextName = buildString(
            capacity = coroutineName.length + lastIndex + 10
        ) {
            append(oldName.substring(startIndex = 0, endIndex = lastIndex))
            append(" @")
            append(coroutineName)
            append('#')
            append(id)
        }
        currentThread.name = nextName
        return oldName
    }

    /**
     * Restores current thread name.
     */
    override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
        Thread.currentThread().name = oldState
    }

    override fun toString(): String {
        return "CoroutineId($id)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoroutineId) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object Key : CoroutineContext.Key<CoroutineId>
}
