package unnamed

class StatsViewHolder(
    val binding: LayoutDeviceOnboardingItemBinding
) : MeasurementViewHolder(binding.root) {

    override fun bind(
        item: DeviceOnboardingItem,
        position: Int,
        onItemClick: (OnboardingListItem) -> Unit
    ) {
        // A null resource id leaves that view as it is, so a recycled holder can keep its previous
        // image or text.
        item.imageRes?.let { binding.image.setImageResource(it) }
        item.titleRes?.let { binding.title.setText(it) }
        item.descriptionRes?.let { binding.description.setText(it) }
        binding.root.setOnClickListener { onItemClick(item.listItem) }
    }
}
