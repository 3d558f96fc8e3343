/*
 * Fahrenheit as a singleton TemperatureUnit with index 1 and its label.
 */
package com.ixtatia.android.ui.thermometer

import com.ixtatia.android.R

object Fahrenheit : TemperatureUnit(1, R.string.txt_unit_fahrenheit, (91.4), (107.6))
