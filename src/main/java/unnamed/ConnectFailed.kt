/*
 * Object subclass of ActionBase carrying no state or members.
 */
package unnamed

object ConnectFailed : ActionBase() {
}
