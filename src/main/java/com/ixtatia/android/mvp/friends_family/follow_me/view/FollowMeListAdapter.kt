/*
 * Binds each Follower to a row with its email and status, and asks the checker whether the row is
 * activated. Taps and long presses report the holder's current adapter position to callbacks that
 * the fragment sets.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.datamodel.Follower
import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker
import unnamed.FriendsFamilyFollowMeListItemBinding
import javax.inject.Inject

/**
 * The user's followers: each one's email and whether the invitation is accepted; selected rows
 * are drawn activated.
 */
class FollowMeListAdapter @Inject constructor(
    private val itemCheckedChecker: ItemCheckedChecker
) : RecyclerView.Adapter<FollowMeListAdapter.ViewHolder>() {

    var users: List<Follower> = emptyList()
        set(value) {
            field = value
            // Any new list redraws every row without diffing.
            notifyDataSetChanged()
        }

    /**
     * Does nothing until the fragment sets it.
     */
    var onItemClick: (Int) -> Unit = {}
    var onItemLongClick: (Int) -> Unit = {}

    class ViewHolder(val binding: FriendsFamilyFollowMeListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FriendsFamilyFollowMeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = users.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val follower = users[position]
        with(holder.binding) {
            email.text = follower.friendEmail
            // accessStatus 1 shows approved; any other value, such as 0, shows pending.
            status.setText(if (follower.accessStatus == 1) R.string.friends_family_status_approved else R.string.friends_family_status_pending)
            // Activated state gives selected rows their look and is read on every bind.
            root.isActivated = itemCheckedChecker.isItemChecked(position)
            // The position is read at click time, so a row that moved reports where it is now, or
            // -1 if it was removed.
            root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
            root.setOnLongClickListener {
                onItemLongClick(holder.bindingAdapterPosition)
                true
            }
        }
    }
}
