/*
 * Only logs each connection state update and changes no state.
 */
package unnamed

internal class ThermometerConnectionLambda {
    suspend operator fun invoke(it: OnConnectionStateChange) {
        Logger.d("Thermometer Connection Update $it")
    }
}
