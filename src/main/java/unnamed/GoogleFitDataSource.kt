/*
 * Gives Google Fit sources a shared wrapper that checks Play Services and fitness permissions
 * before running a request. Either failure becomes a GenericError instead of an exception.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.CompletableDeferred

interface GoogleFitDataSource {

    /**
     * The block receives the deferred and must complete it, directly or from a callback it starts.
     * The call suspends on await until then, and the result, possibly null, goes through
     * transform.
     */
    suspend fun <T : Any, R : Any> Context.executeWithPlayServices(
            block: (CompletableDeferred<T?>) -> Unit, transform: (T?) -> ResponseWrapper<R>
    ): ResponseWrapper<R> {
        val deferred = CompletableDeferred<T?>()
        if (!PlayServicesCheck.isPlayServicesAvailable(this)) {
            return ResponseWrapper.GenericError(
                ResponseError.Message("Play Services are missing on the device")
            )
        }
        val account = GoogleSignIn.getLastSignedInAccount(this)
        val hasPermissions = GoogleSignIn.hasPermissions(account, FitnessOptionsProvider.getFitnessOptions())
        return if (hasPermissions) {
            block(deferred)
            val result = deferred.await()
            transform(result)
        } else {
            ResponseWrapper.GenericError(
                ResponseError.Message("Could not connect to Google Api Client or Fitness API")
            )
        }
    }
}
