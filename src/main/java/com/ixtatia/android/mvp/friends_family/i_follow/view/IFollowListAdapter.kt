package com.ixtatia.android.mvp.friends_family.i_follow.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.datamodel.Following
import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker
import unnamed.FriendsFamilyIFollowListItemBinding
import javax.inject.Inject

/**
 * The people the user follows: each one's email and whether the user has accepted to follow
 * them; selected rows are drawn activated.
 */
class IFollowListAdapter @Inject constructor(
    private val itemCheckedChecker: ItemCheckedChecker
) : RecyclerView.Adapter<IFollowListAdapter.ViewHolder>() {

    var users: List<Following> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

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
            status.setText(if (following.accessStatus == 1) R.string.friends_family_status_following else R.string.friends_family_status_invited)
            root.isActivated = itemCheckedChecker.isItemChecked(position)
            root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
            root.setOnLongClickListener {
                onItemLongClick(holder.bindingAdapterPosition)
                true
            }
        }
    }
}
