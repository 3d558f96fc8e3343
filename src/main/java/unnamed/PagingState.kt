package unnamed

/**
 * A state object containing the currently loaded pages list and the most recently
 * accessed index in the list.
 */
data class PagingState<Key : Any, Value : Any>(
    /**
     * A list of loaded pages.
     */
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    /**
     * The most recently accessed index in the list.
     */
    public val anchorPosition: Int?,
    /**
     * The config object of this paging state.
     */
    public val config: PagingConfig,
    /**
     * The number of unloaded items or placeholders before the first page.
     */
    public val leadingPlaceholderCount: Int
) {
    /**
     * Compares all four fields, so a change in leadingPlaceholderCount alone makes states unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is PagingState<*, *> &&
            this.pages == other.pages &&
            this.anchorPosition == other.anchorPosition &&
            this.config == other.config &&
            this.leadingPlaceholderCount == other.leadingPlaceholderCount
    }

    /**
     * Sums the field hashes instead of mixing them with a multiplier; equal states still hash
     * equal, and a null anchorPosition contributes 0.
     */
    override fun hashCode(): Int {
        return pages.hashCode() +
            anchorPosition.hashCode() +
            config.hashCode() +
            leadingPlaceholderCount.hashCode()
    }

    override fun toString(): String {
        return "PagingState(" +
            "pages=$pages, " +
            "anchorPosition=$anchorPosition, " +
            "config=$config, " +
            "leadingPlaceholderCount=$leadingPlaceholderCount" +
            ")"
    }
}
