package com.ixtatia.android.qbx.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the hosting activity's store, so the view model is shared with the activity.
class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Hands over the activity's store, so the view model outlives this fragment and is shared with
     * the activity.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
