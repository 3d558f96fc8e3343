package unnamed

/**
 * Each kind carries a fixed case, so type alone tells Header, Item and CompleteAll apart.
 */
internal sealed class ListEntry(val type: IndexedCase) {

    internal data class Header(val time: Long) : ListEntry(IndexedCase.ZeroCase)
    internal data class Item(val item: CareplanItemWithCompletionDate) : ListEntry(IndexedCase.OneCase)
    internal data class CompleteAll(val items: List<CareplanItemWithCompletionDate>) : ListEntry(IndexedCase.TwoCase)
}
