/*
 * Holds a care plan read from a JSON object, with value equality and hashing over all five fields,
 * including the item list. fromJson reads the scalar fields directly and passes the optional item
 * array to parseItems. parseItems delegates each array element to CarePlanItem.parse.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class CarePlan(val id: Long,
                              val endDate: Long?,
                              val createDate: Long,
                              val timezoneOffset: Long,
                              val carePlanItems: List<CarePlanItem>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarePlan) return false

        if (id != other.id) return false
        if (endDate != other.endDate) return false
        if (createDate != other.createDate) return false
        if (timezoneOffset != other.timezoneOffset) return false
        if (carePlanItems != other.carePlanItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null endDate contributes 0 here, consistent with equals treating two null end dates as
        // equal.
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + createDate.hashCode()
        result = 31 * result + timezoneOffset.hashCode()
        result = 31 * result + carePlanItems.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteCarePlan(id=$id, endDate=$endDate, createDate=$createDate, " +
                "timezoneOffset=$timezoneOffset, carePlanItems=$carePlanItems)"
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject): CarePlan {
            // Only timezoneOffset uses getLong, so only its absence throws JSONException. A
            // missing id or createDate becomes 0 through optLong. endDate becomes null when the
            // field is missing or JSON null.
            return CarePlan(
                    id = jsonObject.optLong("id"),
                    endDate = jsonObject.optLongOrNull("endDate"),
                    createDate = jsonObject.optLong("createDate"),
                    timezoneOffset = jsonObject.getLong("timezoneOffset"),
                    carePlanItems = parseItems(jsonObject.optJSONArray("carePlanItems"))
            )
        }

        @Throws(JSONException::class)
        private fun parseItems(jsonArray: JSONArray?) : List<CarePlanItem> {
            val carePlanItems = mutableListOf<CarePlanItem>()
            // A missing or non-array carePlanItems field gives an empty list rather than an error.
            // An element that is not an object makes getJSONObject throw.
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    val itemJson = jsonArray.getJSONObject(i)
                    carePlanItems.add(CarePlanItem.parse(itemJson))
                }
            }

            return carePlanItems
        }
    }


}

/** The long value of a field, or null where the field is missing or null. */
internal fun JSONObject.optLongOrNull(name: String): Long? = if (isNull(name)) null else optLong(name)
