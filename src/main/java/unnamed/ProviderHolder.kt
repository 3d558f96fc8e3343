/*
 * Holds one top-level Provider reference that is null until set; only code in this file can assign
 * it.
 */
package unnamed

var instance: Provider<*>? = null
    private set
