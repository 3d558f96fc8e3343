/*
 * Celsius as a singleton TemperatureUnit with index 0 and its label.
 */
package com.ixtatia.android.ui.thermometer

import com.ixtatia.android.R

object Celsius : TemperatureUnit(0, R.string.txt_unit_celsius, (33.0), (43.0))
