/*
 * Paged data contract: item and page counts, current page, page lookup.
 */
package unnamed

interface PagedSource<T> {
    val count:Int
    val pageSize:Int
    val pageIndex:Int
    val pageCount:Int
    fun getPage(index:Int):T
}
