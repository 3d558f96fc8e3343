package unnamed

class StatsViewHolder(
    val binding: LayoutDeviceOnboardingItemBinding
) : MeasurementViewHolder(binding.root) {

    override fun bind(
        item: DeviceOnboardingItem,
        position: Int,
        onItemClick: (OnboardingListItem) -> Unit
    ) {
        // A null resource id clears that view, so a recycled holder does not keep its previous
        // image or text.
        item.imageRes?.let { binding.image.setImageResource(it) } ?: binding.image.setImageDrawable(null)
        item.titleRes?.let { binding.title.setText(it) } ?: run { binding.title.text = null }
        item.descriptionRes?.let { binding.description.setText(it) } ?: run { binding.description.text = null }
        binding.root.setOnClickListener { onItemClick(item.listItem) }
    }
}
