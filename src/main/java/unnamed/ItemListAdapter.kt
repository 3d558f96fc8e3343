/*
 * RecyclerView adapter over ListItemBase items, diffed by ListItemDiffCallback. Each item chooses
 * its view type, and onCreateViewHolder maps that integer to a layout binding and holder class.
 * Filling the holder is left entirely to the binder lambda passed in, which gets the holder and
 * the item at that position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class ItemListAdapter(
    private val binder: (
        holder: BindingViewHolder<*>,
        item: ListItemBase
    ) -> Unit
) : ListAdapter<ListItemBase, BindingViewHolder<*>>(ListItemDiffCallback()) {

    /**
     * The custom type is used only when the item says it has one and it is non-null. For example,
     * hasCustomViewType true with customViewType null falls back to defaultViewType.
     */
    override fun getItemViewType(position: Int): Int {
        val e = getItem(position)
        return if (e.hasCustomViewType() && e.customViewType() != null)
            e.customViewType()!!
        else
            e.defaultViewType()
    }

    /**
     * The holder is star-projected, so the binder must check its concrete type before binding.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        binder(holder, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)

        // Types 2–6 share ButtonItemBinding and types 7–11 share ByodItemBinding, differing only
        // in holder class. Any type outside 1..12 throws here, so a new type returned by items
        // needs a branch here too.
        return when (viewType) {
            1 -> {
                val binding = HeaderItemBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            2 -> {
                val binding = ButtonItemBinding.inflate(inflater, parent, false)
                ButtonViewHolder(binding)
            }
            3 -> {
                val binding = ButtonItemBinding.inflate(inflater, parent, false)
                ProceedOnPhoneViewHolder(binding)
            }
            4 -> {
                val binding = ButtonItemBinding.inflate(inflater, parent, false)
                ManualRemoveViewHolder(binding)
            }
            5 -> {
                val binding = ButtonItemBinding.inflate(inflater, parent, false)
                ManualPromptViewHolder(binding)
            }
            6 -> {
                val binding = ButtonItemBinding.inflate(inflater, parent, false)
                ManualButtonViewHolder(binding)
            }
            7 -> {
                val binding = ByodItemBinding.inflate(inflater, parent, false)
                ByodEkgExplanationHintViewHolder(binding)
            }
            8 -> {
                val binding = ByodItemBinding.inflate(inflater, parent, false)
                ByodBpExplanationHintViewHolder(binding)
            }
            9 -> {
                val binding = ByodItemBinding.inflate(inflater, parent, false)
                ByodEkgMeasurementViewHolder(binding)
            }
            10 -> {
                val binding = ByodItemBinding.inflate(inflater, parent, false)
                ByodBpMeasurementViewHolder(binding)
            }
            11 -> {
                val binding = ByodItemBinding.inflate(inflater, parent, false)
                ByodBpResultViewHolder(binding)
            }
            12 -> {
                val binding = ResultItemBinding.inflate(inflater, parent, false)
                ResultViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Can't find layout for view type $viewType")
        }
    }
}
