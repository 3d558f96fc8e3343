/*
 * Keeps the last known PageLoadState for each of the three paging load types, each starting as
 * NotLoading.Incomplete. States can be replaced one type at a time or all at once from a
 * PageLoadStates. getStates builds a new PageLoadStates snapshot from the current values.
 */
package unnamed

import androidx.paging.LoadType

class LoadStatesHolder {

    private var refreshState: PageLoadState = PageLoadState.NotLoading.Incomplete
    private var prependState: PageLoadState = PageLoadState.NotLoading.Incomplete
    private var appendState: PageLoadState = PageLoadState.NotLoading.Incomplete

    fun getState(loadType: LoadType): PageLoadState {
        return when (loadType) {
            LoadType.REFRESH -> refreshState
            LoadType.PREPEND -> prependState
            LoadType.APPEND -> appendState
        }
    }

    fun setStates(states: PageLoadStates) {
        refreshState = states.refresh
        prependState = states.prepend
        appendState = states.append
    }

    fun setState(type: LoadType, state: PageLoadState){
        when (type) {
            LoadType.REFRESH -> refreshState = state
            LoadType.PREPEND -> prependState = state
            LoadType.APPEND -> appendState = state
        }
    }

    fun getStates(): PageLoadStates {
        return PageLoadStates(refreshState, prependState, appendState)
    }
}
