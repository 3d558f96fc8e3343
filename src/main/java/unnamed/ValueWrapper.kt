/*
 * Holds one WrappedValue in a field exposed directly to Java callers.
 */
package unnamed

private class ValueWrapper(@JvmField val value: WrappedValue)
