/*
 * Loads one user's profile in the background through ProfileDao. The base loader gets the profile
 * uri for the same user id.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.ProfileDao
import com.ixtatia.android.provider.ProfileProvider
import kotlinx.coroutines.CoroutineScope

public class ProfileLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long
) : AnnotationLoader<Profile>(
    coroutineScope,
    context,
    ProfileProvider.buildProfileUri(userId)
) {

    /**
     * The DAO is built once, at construction, from the loader's context.
     */
    private val profileDao: ProfileDao = ProfileDao(context)

    public override fun loadInBackground(): Profile? {
        return profileDao.getProfile(userId)
    }
}
