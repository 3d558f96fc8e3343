/*
 * Describes a source that offers a state flow and an event flow, with close to release it.
 */
package unnamed

internal interface FlowSource {
    val stateFlow: Source
    val eventFlow: Source
    fun close()
}
