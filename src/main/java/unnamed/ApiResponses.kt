/*
 * Parses API answer bodies into typed BaseResponse envelopes. Most readers delegate directly to
 * JSONParser with a target class. Measurement readers parse the envelope first, keeping data as
 * raw JSON, then convert it with a Gson whose Date adapter reads and writes epoch milliseconds.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.MeasurementsChangeResponse
import com.ixtatia.android.io.network.response.MeasurementsResponse
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.SubscriptionStatusResponse
import com.ixtatia.android.io.network.response.UserMedicationsResponse
import com.ixtatia.android.io.network.response.UserReportsResponse
import java.lang.reflect.Type
import java.util.Date

/**
 * Typed readers of the API's answer bodies, over JSONParser's envelope.
 */
object ApiResponses {

    /**
     * The body may be null; what then comes back is up to JSONParser.
     */
    @JvmStatic
    fun parseSubscriptionStatus(body: String?): BaseResponse<SubscriptionStatusResponse, List<BaseError>> =
        JSONParser.parseResponse(body, SubscriptionStatusResponse::class.java)

    /**
     * javaObjectType gives the boxed java.lang.Boolean. Boolean::class.java would be the primitive
     * boolean.
     */
    @JvmStatic
    fun parseBooleanResponse(body: String?): BaseResponse<Boolean, List<BaseError>> =
        JSONParser.parseResponse(body, Boolean::class.javaObjectType)

    @JvmStatic
    fun parseUserReports(body: String?): BaseResponse<UserReportsResponse, List<BaseError>> =
        JSONParser.parseResponse(body, UserReportsResponse::class.java)

    // Medications
    @JvmStatic
    fun unmarshallAsRemoteMedication(body: String?): BaseResponse<RemoteMedication, List<BaseError>> =
        JSONParser.parseResponse(body, RemoteMedication::class.java)

    @JvmStatic
    fun unmarshallAsRemoteMedications(body: String?): BaseResponse<UserMedicationsResponse, List<BaseError>> =
        JSONParser.parseResponse(body, UserMedicationsResponse::class.java)

    /**
     * Reads the envelope's data as a plain String.
     */
    @JvmStatic
    fun unmarshallAsString(body: String?): BaseResponse<String, List<BaseError>> =
        JSONParser.parseResponse(body, String::class.java)

    // The Wi-Fi base scale's server settings
    @JvmStatic
    fun unmarshallAsQbxNetworkInfo(body: String?): BaseResponse<QBXNetworkInfo, List<BaseError>> =
        JSONParser.parseResponse(body, QBXNetworkInfo::class.java)

    // Blood pressure and weight measurements travel with their dates in milliseconds
    private object DateMillisAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {
        // Writes a Date as its millisecond count, a JSON number.
        override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext) = JsonPrimitive(src.time)

        // Reads the element as a long, so 0 becomes the epoch instant. A value that is not numeric
        // throws from asLong.
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) = Date(json.asLong)
    }

    /**
     * Only Date handling differs from default Gson; every other type is mapped as usual.
     */
    @JvmField
    val measurementGson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateMillisAdapter).create()

    /**
     * Works in two stages so that dates inside data go through DateMillisAdapter. The envelope is
     * parsed with data left as a JsonElement, and then only data is converted to type with
     * measurementGson.
     */
    @JvmStatic
    fun <T> parseMeasurementData(body: String?, type: Class<T>): BaseResponse<T, MutableList<BaseError>> {
        val envelope = JSONParser.parseResponse<JsonElement, MutableList<BaseError>>(body, JsonElement::class.java)
        return BaseResponse<T, MutableList<BaseError>>().apply {
            isSuccessful = envelope.isSuccessful
            // Success and error are copied as they are, so an error list can sit alongside data.
            error = envelope.error
            // A missing data element leaves data null instead of calling fromJson.
            data = envelope.data?.let { measurementGson.fromJson(it, type) }
        }
    }

    /**
     * Uses the millisecond-date path for MeasurementsResponse.
     */
    @JvmStatic
    fun parseMeasurements(body: String?) = parseMeasurementData(body, MeasurementsResponse::class.java)

    @JvmStatic
    fun parseMeasurementsChanges(body: String?) = parseMeasurementData(body, MeasurementsChangeResponse::class.java)
}
