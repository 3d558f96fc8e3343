/*
 * Converts temperatures between Celsius and Fahrenheit using factor 9/5 and offset 32.
 */
package com.ixtatia.android.htp

fun convertCelsiusToFahrenheit(celsius: Float): Float {
    return celsius * (9f / 5f) + 32
}

fun convertFahrenheitToCelsius(fahrenheit: Float): Float {
    return (fahrenheit - 32) / (9f / 5f)
}
