/*
 * List item type that also provides a title string.
 */
package unnamed

interface Titled<T> : ListItem {

    val title: String
}
