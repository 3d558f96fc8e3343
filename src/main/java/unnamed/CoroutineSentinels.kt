/*
 * Holds one shared marker object, published as a plain JVM field.
 */
package unnamed

@JvmField
internal val removedPrepared: Any = AngleBracketed("REMOVE_PREPARED")
