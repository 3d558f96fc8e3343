/*
 * Open HelperBase subclass adding nothing, left for subclasses to extend.
 */
package unnamed

open class EmptyDelegate : HelperBase()
