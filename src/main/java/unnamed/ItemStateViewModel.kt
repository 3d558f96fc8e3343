/*
 * Keeps item states by string key in a ViewModel, so they outlive configuration changes.
 */
package unnamed

import androidx.lifecycle.ViewModel

class ItemStateViewModel : ViewModel() {
    val states: MutableMap<String, ItemState> = mutableMapOf()
}
