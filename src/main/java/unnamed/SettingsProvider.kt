package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Exposes the coroutine context that settings work is run on.
 */
interface SettingsProvider { val settings: CoroutineContext }
