/*
 * The response is built by hand with org.json: fromJson maps each "records" entry, in order,
 * through RemoteUserAnnotation.fromJson.
 */
package com.ixtatia.android.io.network.response

import org.json.JSONObject
import unnamed.RemoteUserAnnotation

/**
 * One page of the user's notes (user annotations) and how many there are in all.
 */
data class UserAnnotationsResponse(val annotations: List<RemoteUserAnnotation>, val totalCount: Long) {
    companion object {
        fun fromJson(jsonObject: JSONObject): UserAnnotationsResponse {
            // A missing "records" array throws JSONException; a missing totalCount becomes 0
            // through optLong.
            val records = jsonObject.getJSONArray("records")
            return UserAnnotationsResponse(
                List(records.length()) { RemoteUserAnnotation.fromJson(records.getJSONObject(it)) },
                jsonObject.optLong("totalCount")
            )
        }
    }
}
