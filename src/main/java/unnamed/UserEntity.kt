/*
 * A mutable holder whose fields start at 0 or null, so it can be filled field by field.
 */
package unnamed

/**
 * A user signed in on this device: the local id (_id) and the cloud account's id and tokens.
 */
class UserEntity {
    var _id: Long = 0
    var email: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long = 0
    var userId: String? = null
}
