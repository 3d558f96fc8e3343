/*
 * Stateless ActionBase singleton; every use shares one instance.
 */
package unnamed

object DeviceSaved : ActionBase()
