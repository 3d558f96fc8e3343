/*
 * Feeds a RecyclerView pager three fixed pages, each an inflated ImageView showing the drawable
 * for its position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R

/**
 * The pages of the "what's new" screen, one picture each; the text under them is set by the
 * activity for the page shown.
 */
class WhatsNewPagerAdapter : RecyclerView.Adapter<WhatsNewPagerAdapter.PageViewHolder>() {

    private val pages = intArrayOf(R.drawable.whats_new_page_1, R.drawable.whats_new_page_2, R.drawable.whats_new_page_3)

    class PageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The layout's root view must itself be an ImageView, because the inflated view is cast to
     * one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.whats_new_page, parent, false) as ImageView)

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.image.setImageResource(pages[position])
    }

    /**
     * Taking the count from the array keeps every bound position a valid index into pages.
     */
    override fun getItemCount(): Int = pages.size
}
