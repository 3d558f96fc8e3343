package unnamed

import org.json.JSONObject

/**
 * Readers of nullable JSON values.
 */
object JsonUtils {

    /** The long value of a field, or null where the field is missing or null. */
    @JvmStatic
    fun optLong(json: JSONObject, name: String): Long? = if (json.isNull(name)) null else json.optLong(name)
}
