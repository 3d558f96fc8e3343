package unnamed

import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.SubscriptionStatusResponse
import com.ixtatia.android.io.network.response.UserMedicationsResponse
import com.ixtatia.android.io.network.response.UserReportsResponse

/**
 * Typed readers of the API's answer bodies, over JSONParser's envelope.
 */
object ApiResponses {

    @JvmStatic
    fun parseSubscriptionStatus(body: String?): BaseResponse<SubscriptionStatusResponse, List<BaseError>> =
        JSONParser.parseResponse(body, SubscriptionStatusResponse::class.java)

    @JvmStatic
    fun parseBooleanResponse(body: String?): BaseResponse<Boolean, List<BaseError>> =
        JSONParser.parseResponse(body, Boolean::class.javaObjectType)

    @JvmStatic
    fun parseUserReports(body: String?): BaseResponse<UserReportsResponse, List<BaseError>> =
        JSONParser.parseResponse(body, UserReportsResponse::class.java)

    // Medications (data-care)
    @JvmStatic
    fun unmarshallAsRemoteMedication(body: String?): BaseResponse<RemoteMedication, List<BaseError>> =
        JSONParser.parseResponse(body, RemoteMedication::class.java)

    @JvmStatic
    fun unmarshallAsRemoteMedications(body: String?): BaseResponse<UserMedicationsResponse, List<BaseError>> =
        JSONParser.parseResponse(body, UserMedicationsResponse::class.java)

    @JvmStatic
    fun unmarshallAsString(body: String?): BaseResponse<String, List<BaseError>> =
        JSONParser.parseResponse(body, String::class.java)

    // data-notes: the Wi-Fi base scale's server settings
    @JvmStatic
    fun unmarshallAsQbxNetworkInfo(body: String?): BaseResponse<QBXNetworkInfo, List<BaseError>> =
        JSONParser.parseResponse(body, QBXNetworkInfo::class.java)
}
