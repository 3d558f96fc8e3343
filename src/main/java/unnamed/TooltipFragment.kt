/*
 * Shows a tooltip once per fragment instance. The source is chosen by a cursor loader started in
 * onCreate. When the loaded row parses into a Tooltip, its remote image is loaded with Glide and
 * its title is shown at the row's text position. An empty cursor, a row that does not parse, or a
 * failed image load falls back to a random built-in TooltipResources entry shown at the bottom.
 * Once the first result arrives, a hide is scheduled 5 seconds later. hideTooltipWithCallback
 * cancels that pending hide and notifies the callback at once. The callback is held until
 * onDestroy.
 */
package unnamed

import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtatia.android.provider.TooltipProvider
import java.util.Locale

class TooltipFragment : Fragment(),
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Non-null only between onCreateView and onDestroyView; the UI helpers skip their work while
     * it is null.
     */
    private var binding: TooltipBinding? = null
    private var callback: TooltipCallback? = null

    /**
     * A timed hide reports withAd and animated both false, unlike a manual hide, where
     * withCallback defaults to true.
     */
    private val hideRunnable = Runnable {
        callback?.onTooltipHidden(false, false)
    }

    /**
     * Makes sure onLoadFinished shows a tooltip and schedules a hide only once, even if the loader
     * delivers again.
     */
    private var tooltipShown = false


    fun setCallback(callback: TooltipCallback?) {
        this.callback = callback
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoaderManager.getInstance(this).initLoader(LOADER_TOOLTIP, null, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TooltipBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Once the callback is cleared, a later timed or manual hide notifies nothing.
     */
    override fun onDestroy() {
        callback = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the activity's action bar whenever the view is created; nothing in this class
        // shows it again.
        val actionBar = ToolbarHelper.getSupportActionBar(requireActivity())
        actionBar?.hide()

        applyTypeface()
    }


    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return TooltipProvider.getRandomTooltipCursorLoader(activity)
    }




    /**
     * Expects a lower-case position; any other value gives null.
     */
    private fun getTextViewFor(position: String): TextView? {
        return when (position) {
            TOP -> binding?.top
            MIDDLE -> binding?.middle
            BOTTOM -> binding?.bottom
            else -> null
        }
    }

    private fun applyTypeface() {
        binding?.let {
            val typeface = FontCache.getInstance().getTypeface(requireContext(), "fonts/BrandonGrotesqueLight.otf")
            it.top.typeface = typeface
            it.middle.typeface = typeface
            it.bottom.typeface = typeface
        }
    }

    /**
     * Parses the current row, then destroys the loader so it delivers no further results. A null
     * tooltip falls back to a built-in entry at the bottom.
     */
    private fun showFromCursor(data: Cursor) {
        val tooltip = TooltipProvider.tooltipFromCursor(data)
        LoaderManager.getInstance(this).destroyLoader(LOADER_TOOLTIP)
        if (tooltip != null) {
            loadTooltipImage(tooltip)
        } else {
            showTooltipAt(BOTTOM)
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        if (!tooltipShown) {
            tooltipShown = true
            // An empty cursor has no row to parse, so the built-in fallback is shown.
            if (data.moveToFirst()) {
                showFromCursor(data)
            } else {
                showTooltipAt(BOTTOM)
            }
            // Runs on both paths. If the view is already gone, the safe call skips posting the
            // hide.
            scheduleHide()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // no op
    }



    /**
     * Hides all three text views, then picks one by the lower-cased position. For example,
     * "Middle" returns the middle view with all three still hidden, and an unknown position
     * returns null.
     */
    private fun resetAndGetTextView(position: String): TextView? {
        binding?.top?.visibility = View.GONE
        binding?.middle?.visibility = View.GONE
        binding?.bottom?.visibility = View.GONE

        val pos = position.lowercase(Locale.getDefault())
        return getTextViewFor(pos)
    }

    /**
     * The resource is picked now, but the Glide load and the title run in a post to the root view,
     * on a later main-thread pass.
     */
    private fun showTooltipAt(position: String) {
        val tooltipUi = binding ?: return
        val tooltipResource = TooltipResources.random()

        tooltipUi.root.post {
            Glide
                .with(this@TooltipFragment)
                .load(tooltipResource.iconRes)
                .f(TooltipGlideOptions.DEFAULT)
                .into(tooltipUi.icon)

            setTooltipTitle(position, tooltipResource.textRes)
        }
    }

    /**
     * The null check goes through the lower-cased position, while the lookup uses the position as
     * passed. With the BOTTOM constant, both give the same view.
     */
    private fun setTooltipTitle(position: String, textResId: Int) {
        if (resetAndGetTextView(position) != null) {
            val textView = getTextViewFor(position)
            if (textView != null) {
                textView.setText(textResId)
                textView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An unknown textPosition leaves all three views hidden and the text unset.
     */
    private fun setTooltipText(position: String, tooltipText: String) {
        val textView = resetAndGetTextView(position)
        if (textView != null) {
            textView.text = tooltipText
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Returning false from both listener methods lets Glide go on updating the icon target as
     * usual. A failure adds a built-in tooltip at the bottom, and success shows the row's title at
     * its own position.
     */
    private fun loadTooltipImage(tooltip: Tooltip) {
        val tooltipUi = binding ?: return

        Glide
            .with(this)
            .load(tooltip.imageUrl)
            .f(TooltipGlideOptions.DEFAULT)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    showTooltipAt(BOTTOM)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    setTooltipText(tooltip.textPosition, tooltip.title)
                    return false
                }
            })
            .into(tooltipUi.icon)
    }

    private fun scheduleHide() {
        // Posted on the root view so that hideTooltipWithCallback can remove it from the same
        // view.
        binding?.root?.postDelayed(hideRunnable, 5_000L)
    }

    fun hideTooltipAnimated(animated: Boolean) {
        hideTooltipWithCallback(animated)
    }

    /**
     * Removes any pending timed hide before notifying, so the callback is not called a second time
     * by the timer. hideTooltipAnimated passes withCallback as true.
     */
    fun hideTooltipWithCallback(animated: Boolean, withCallback: Boolean = true) {
        binding?.root?.removeCallbacks(hideRunnable)
        callback?.onTooltipHidden(withCallback, animated)
    }


    companion object {
        private const val LOADER_TOOLTIP = 1

        private const val TOP = "top"
        private const val MIDDLE = "middle"
        private const val BOTTOM = "bottom"

        /**
         * The callback is kept only in this instance's field and is not stored in the arguments.
         */
        fun newInstance(callback: TooltipCallback): TooltipFragment {
            val fragment = TooltipFragment()
            fragment.setCallback(callback)
            return fragment
        }
    }

    interface TooltipCallback {
        /**
         * Receives the fragment's withCallback flag as withAd: false for a timed hide, true by
         * default for a manual one.
         */
        fun onTooltipHidden(withAd: Boolean, animated: Boolean)
    }

}
