/*
 * Open subclass of BaseLayerHelper that declares no members of its own.
 */
package unnamed

open class ExtraLayerHelper : BaseLayerHelper()
