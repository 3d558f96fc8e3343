/*
 * Looks up a user entity by id through SessionHelper, using the stored Context.
 */
package com.ixtatia.android.daos

import android.content.Context
import unnamed.SessionHelper
import unnamed.UserEntity

/**
 * DAO for reading user entities.
 */
class UserDao(private val context: Context) {

    fun getUserById(userId: Long): UserEntity {
        return SessionHelper.getUserById(context, userId)
    }
}
