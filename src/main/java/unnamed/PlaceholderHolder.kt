/*
 * Internal class with no members and no declared supertype.
 */
package unnamed

internal class PlaceholderHolder
