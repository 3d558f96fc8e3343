/*
 * Pairs an onboarding list item with optional image, title and description resource ids; toString
 * is overridden to print each field by name.
 */
package unnamed

data class DeviceOnboardingItem(
    val listItem: OnboardingListItem,
    val imageRes: Int?,
    val titleRes: Int?,
    val descriptionRes: Int?
) {

    override fun toString(): String {
        return "DeviceOnboaringItem(" +
                     "listItem=$listItem, " +
                     "imageRes=$imageRes, " +
                     "titleRes=$titleRes, " +
                     "descriptionRes=$descriptionRes" +
                ")"
    }
}
