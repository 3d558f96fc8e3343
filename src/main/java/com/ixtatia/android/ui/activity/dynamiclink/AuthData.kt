package com.ixtatia.android.ui.activity.dynamiclink

/**
 * The credentials that a login link carries as JSON in its token parameter.
 */
class AuthData(
    val email: String? = null,
    val accessToken: String? = null,
    val expiresIn: Long? = null,
    val userId: String? = null,
    val refreshToken: String? = null,
)
