/*
 * Declares an open subclass of PlaceholderBase that adds no members of its own.
 */
package unnamed

open class PlaceholderSubclass : PlaceholderBase()
