/*
 * Saved-state provider that lazily takes one bundle from the registry and hands out its per-key
 * sub-bundles. Saving merges unconsumed entries with the current state of each handle held by the
 * view model.
 */
package unnamed

import android.os.Bundle

internal class SavedStateHandlesHolder(
    private val savedStateRegistry: SavedStateRegistry
) : SavedStateRegistry.SavedStateProvider {

    private var restoredState: Bundle? = null
    private var restored = false

    private val viewModelLazy = kotlin.lazy {
        ItemStateViewModel()
    }

    private val viewModel: ItemStateViewModel
        get() = viewModelLazy.value

    /**
     * Each key is returned at most once per restore: it is removed after reading, and the whole
     * bundle is dropped once it is empty.
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        restoreState()
        val result = restoredState?.getBundle(key)
        restoredState?.remove(key)
        if (restoredState?.isEmpty == true) {
            restoredState = null
        }
        return result
    }

    fun restoreState() {
        if (!restored) {
            restoredState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            restored = true
            // forces the view model to be created
            val viewModel = viewModel
        }
    }

    override fun saveState(): Bundle {
        val outState = Bundle()
        restoredState?.let(outState::putAll)
        for ((key, value) in viewModel.states) {
            val savedState = value.savedStateProvider().saveState()
            if (savedState != Bundle.EMPTY) {
                outState.putBundle(key, savedState)
            }
        }
        // Resetting the flag makes the next consume read the registry again, replacing any
        // restored bundle still left.
        restored = false
        return outState
    }
}
