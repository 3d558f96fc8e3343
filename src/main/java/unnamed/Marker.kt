/*
 * An empty marker interface; the out variance lets a Marker of a subtype stand for a Marker of its
 * supertype.
 */
package unnamed

interface Marker<out R>
