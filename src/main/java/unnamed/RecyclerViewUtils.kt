/*
 * Stateless helpers for RecyclerViews and views, callable from Java through @JvmStatic.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Small helpers for the app's lists.
 */
object RecyclerViewUtils {

    /**
     * Turns off the change animation, so a row that is rebound in place (a switch toggled, a
     * value updated) does not flash.
     */
    @JvmStatic
    fun setUp(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * configure and setup are other names for setUp and have the same effect.
     */
    @JvmStatic
    fun configure(recyclerView: RecyclerView) = setUp(recyclerView)

    @JvmStatic
    fun setup(recyclerView: RecyclerView) = setUp(recyclerView)

    /**
     * Unregisters an observer; one that was never registered (or already removed) is ignored.
     */
    @JvmStatic
    fun unregisterObserver(adapter: RecyclerView.Adapter<*>, observer: RecyclerView.AdapterDataObserver) {
        // RecyclerView throws IllegalStateException for an observer it does not hold; only that
        // exception is swallowed, and any other still propagates.
        try {
            adapter.unregisterAdapterDataObserver(observer)
        } catch (e: IllegalStateException) {
            // not registered
        }
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE frees the view's space in the layout, unlike INVISIBLE.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
