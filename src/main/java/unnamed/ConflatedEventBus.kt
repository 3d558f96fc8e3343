/*
 * Broadcasts the latest posted value to collectors; a null initial value is never emitted.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

internal class ConflatedEventBus<T : Any> constructor(
    initialValue: T? = null,
) {

  private val state: MutableStateFlow<Pair<Int, T?>> =
      MutableStateFlow(Pair(Int.MIN_VALUE, initialValue))

  val flow: Flow<T> = state.mapNotNull { it.second }

  fun post(data: T) {
    // The counter bump lets an equal value emit again.
    state.value = Pair(state.value.first + 1, data)
  }
}
