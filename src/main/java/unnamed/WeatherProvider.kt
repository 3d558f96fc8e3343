package unnamed

import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.services.WeatherApiService

/**
 * Wraps the weather service with the ApiCallHandler; WeatherApiModule builds one per injection.
 */
class WeatherProvider(
    private val weatherApiService: WeatherApiService,
    private val apiCallHandler: ApiCallHandler
)
