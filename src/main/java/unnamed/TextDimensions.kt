/*
 * Holds a text width and height, compared by value.
 */
package unnamed

private data class TextDimensions(
    val width: Float,
    val height: Float
)
