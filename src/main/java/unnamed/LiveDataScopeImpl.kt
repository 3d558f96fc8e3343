/*
 * Emits by switching to the main dispatcher, clearing the target's source, then setting its value.
 */
package unnamed

import android.annotation.SuppressLint
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LiveDataScopeImpl<T>(
        target: CoroutineLiveData<T>,
        context: CoroutineContext
) : LiveDataScope<T> {
    var target: CoroutineLiveData<T>
        private set

    /**
     * Dispatchers.Main.immediate is added last, so it replaces any dispatcher already in context.
     */
    private val mainDispatcherContext = context + Dispatchers.Main.immediate

    init {
        this.target = target
    }

    @SuppressLint("NullSafeMutableLiveData")
    override suspend fun emit(value: T) = withContext(mainDispatcherContext) {
            target.clearSource()
            target.value = value
    }
}
