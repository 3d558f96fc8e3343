package unnamed

import io.reactivex.Completable

/**
 * Registers the device's push token with the cloud API for the signed-in user.
 */
interface RegistrationRepository {

    /** Sends [token] with the user's [authToken]; completes once the API accepted it. */
    fun register(authToken: String, token: String): Completable

    /** Marks the registration as still to be done. */
    fun markPending()
}
