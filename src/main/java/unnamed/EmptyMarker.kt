/*
 * Declares an empty private class, visible only within this file.
 */
package unnamed

private class EmptyMarker
