package unnamed

/**
 * A non-null transform always wins; otherwise Char and CharSequence values are appended without
 * converting to String.
 */
internal fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        // use the transform function to convert the element to CharSequence
        transform != null -> append(transform(element))
        // null and CharSequence values are appended as they are
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        // else append the element's string form
        else -> append(element.toString())
    }
}
