/*
 * Open subclass of ArrayUtilsKt2 with no members of its own.
 */
package unnamed

private open class ViewModelHolder : ArrayUtilsKt2()
