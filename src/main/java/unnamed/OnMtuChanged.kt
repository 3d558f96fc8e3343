/*
 * Carries an MTU value together with its status code as one value.
 */
package unnamed

data class OnMtuChanged(
    val mtu: Int,
    val status: Int
)
