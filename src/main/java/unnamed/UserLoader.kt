/*
 * Loads the UserEntity with the given id through UserDao in loadInBackground. The loader base is
 * keyed to the user's URI from SessionHelper.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.UserDao
import kotlinx.coroutines.CoroutineScope

class UserLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long
) : AnnotationLoader<UserEntity>(coroutineScope, context, SessionHelper.getUserUri(userId)) {

    private val userDao = UserDao(context)

    override fun loadInBackground(): UserEntity? {
        return userDao.getUserById(userId)
    }
}
