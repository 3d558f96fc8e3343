package com.ixtatia.android.io.network.services

/**
 * The weather service that WeatherApiModule builds; no caller in the app asks it for anything yet.
 */
interface WeatherApiService
