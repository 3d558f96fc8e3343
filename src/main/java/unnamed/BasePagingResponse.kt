/*
 * Carries a list of items of type T together with an integer total count, as one value.
 */
package unnamed

data class BasePagingResponse<T>(
    val totalCount: Int,
    val items: List<T>,
)
