/*
 * Holds one LoadState per load type and reads or replaces it by LoadType.
 */
package unnamed

import androidx.paging.LoadType

data class LoadStates(
  val refresh: LoadState,
  val prepend: LoadState,
  val append: LoadState
) {
  fun getState(loadType: LoadType) = when (loadType) {
    LoadType.PREPEND -> prepend
    LoadType.APPEND -> append
    LoadType.REFRESH -> refresh
  }

  /**
   * Returns a copy with only the chosen slot changed; the receiver is left as is.
   */
  fun modifyState(
    loadType: LoadType,
    newState: LoadState
  ) = when (loadType) {
    LoadType.PREPEND -> copy(prepend = newState)
    LoadType.APPEND -> copy(append = newState)
    LoadType.REFRESH -> copy(refresh = newState)
  }

  companion object {
    private val EMPTY = LoadStates(
        refresh = LoadState.NotLoading.Complete,
        prepend = LoadState.NotLoading.Complete,
        append = LoadState.NotLoading.Complete
    )

    /**
     * Every call returns the same shared instance, with all three states Complete.
     */
    val empty: LoadStates get() = EMPTY
  }
}
