/*
 * Stores a SavedStateRegistryOwner in the view's tag under the AndroidX saved-state id; passing
 * null clears it.
 */
package unnamed

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

public fun View.setSavedStateRegistryOwner(savedStateRegistryOwner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
}
