/*
 * Binds each followed person to a row that shows their email, a following or invited status from
 * the access status, and one line for each last measurement it can describe. Whether a row is
 * drawn activated is asked of the ItemCheckedChecker at bind time. Clicks report the holder's
 * current position through the two callbacks the fragment assigns.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.datamodel.Following
import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.Metadata
import unnamed.FriendsFamilyIFollowListItemBinding
import javax.inject.Inject

/**
 * The people the user follows: each one's email and whether the user has accepted to follow
 * them; selected rows are drawn activated.
 */
class IFollowListAdapter @Inject constructor(
    private val itemCheckedChecker: ItemCheckedChecker
) : RecyclerView.Adapter<IFollowListAdapter.ViewHolder>() {

    /**
     * Every assignment redraws all rows, so callers set lastMeasurements first for the redraw to
     * use them.
     */
    var users: List<Following> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The last measurements of the people, by their email. */
    var lastMeasurements: Map<String, List<Metadata>> = emptyMap()

    /**
     * These do nothing until the fragment assigns the presenter's handlers.
     */
    var onItemClick: (Int) -> Unit = {}
    var onItemLongClick: (Int) -> Unit = {}

    class ViewHolder(val binding: FriendsFamilyIFollowListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FriendsFamilyIFollowListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = users.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val following = users[position]
        with(holder.binding) {
            email.text = following.friendEmail
            // Only access status 1 reads as following; any other value, null included, reads as
            // invited.
            status.setText(if (following.accessStatus == 1) R.string.friends_family_status_following else R.string.friends_family_status_invited)
            // A person with no entry gets empty text, and unknown types are skipped; for example,
            // types [bp, weight, x] give two lines.
            lastMeasurement.text = lastMeasurements[following.friendEmail].orEmpty().mapNotNull { describe(root.context, it) }
                .joinToString("\n")
            root.isActivated = itemCheckedChecker.isItemChecked(position)
            // The position is read at click time, so a row that moved since binding reports where
            // it is now. It can be NO_POSITION, which the presenter's range checks ignore.
            root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
            root.setOnLongClickListener {
                onItemLongClick(holder.bindingAdapterPosition)
                true
            }
        }
    }

    /**
     * bp fills three values and weight fills one; the format strings decide how they read.
     */
    private fun describe(context: android.content.Context, metadata: Metadata): String? = when (metadata.type) {
        "bp" -> context.getString(R.string.friends_family_last_bp, metadata.data1, metadata.data2, metadata.data3)
        "weight" -> context.getString(R.string.friends_family_last_weight, metadata.data1)
        else -> null
    }
}
