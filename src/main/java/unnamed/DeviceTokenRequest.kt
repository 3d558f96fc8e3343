package unnamed

import com.google.gson.annotations.SerializedName

/** The body of the push token registration. */
class DeviceTokenRequest(@SerializedName("token") val token: String)
