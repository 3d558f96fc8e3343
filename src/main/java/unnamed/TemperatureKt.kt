/*
 * Converts between Celsius and Fahrenheit; for example, 100 C gives 212 F, and 212 F gives back
 * 100 C.
 */
package unnamed

fun Float.celsiusToFahrenheit(): Float = this * 1.8F + 32F
fun Float.fahrenheitToCelsius(): Float = (this - 32F) / 1.8F
