/*
 * Routes app links after launch and sign-in. handleIntent asks Firebase Dynamic Links for a
 * pending link and may store a user from a login token in it. It then either opens the main screen
 * with the link or calls notHandled; a share-data link seen before sign-in sets a flag instead.
 * handleDeepLink later opens the send-history screen when that flag or the intent's
 * deepLinkFromUrl extra asks for it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.SendHistoryActivity
import android.net.Uri
import com.ixtatia.android.provider.SyncHelper
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.activity.dynamiclink.AuthData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.segment.analytics.Options

object DeepLinkHandler {

    fun handleDeepLink(activity: Activity, intent: Intent) {

        // Without a signed-in user nothing happens and the flag stays set.
        val userId = MvpApplication.get(activity).getCurrentUserId() ?: return

        var screenNavigationIntent: Intent? = null

        val intentExtras = intent.extras
        // A missing extra turns into the text "null", which simply fails the contains check.
        val deepLinkExtra = intentExtras?.get("deepLinkFromUrl").toString()
        val application = MvpApplication.get(activity)
        if (application.shouldShowSendHistory() || deepLinkExtra.contains("exampleapp://sharedata")) {
            // Clearing the flag first means the screen opens once per flag.
            application.setShouldShowSendHistory(false)
            screenNavigationIntent = SendHistoryActivity.getStartIntent(activity, userId)
        }
        screenNavigationIntent?.let {
            activity.startActivity(it)
        }
    }

    @JvmStatic
    fun handleIntent(activity: Activity, intent: Intent, notHandled: () -> Unit) {
        var isResponded = false

        // Success and failure listeners are bound to the activity and are dropped if it stops
        // first; the complete listener is not, so it then calls notHandled because isResponded is
        // still false.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnCanceledListener { isResponded = true }.addOnSuccessListener(activity, { pendingDynamicLinkData ->
            if (pendingDynamicLinkData != null) {
                isResponded = true

                val deepLink = pendingDynamicLinkData.link
                val application = MvpApplication.get(activity)
                // Runs before the user check, so a valid login link makes its user current and
                // takes the main-screen branch.
                saveUserFromLink(application, deepLink)

                if (application.getCurrentUserId() == null) {
                    // Nobody signed in: the share-data link waits for the main screen after sign-in.
                    if (deepLink.toString().contains("exampleapp://sharedata")) application.setShouldShowSendHistory(true)
                    notHandled.invoke()
                } else {
                    activity.startActivity(MainActivity.createDeepLinkIntent(activity, deepLink.toString()))
                    activity.finish()
                }
            } else {
                isResponded = true
                notHandled.invoke()
            }
        }).addOnFailureListener(activity) { exception ->
            isResponded = true
            notHandled.invoke()
        }.addOnCompleteListener {
            // Listeners run in the order they were added, so this one comes last.
            if (!isResponded)
                notHandled.invoke()
        }
    }

    private fun saveUserFromLink(application: MvpApplication, deeplink: Uri?) {
        if (deeplink == null) return
        if (deeplink.path?.contains("/login") != true) return
        val token = deeplink.getQueryParameter("token") ?: return
        val encoder = TokenEncoder
        // getQueryParameter decodes "+" as a space, so spaces are turned back into "+" before the
        // token is decoded.
        val authDataRaw = encoder.decode(token.replace(" ","+")) ?: return
        // Malformed JSON yields null and the link is ignored, like every other missing piece
        // above.
        val authData = try { Gson().fromJson(authDataRaw, AuthData::class.java) } catch (e: JsonParseException) { null } ?: return
        val email = authData.email ?: ""
        val accessToken = authData.accessToken ?: ""
        // A missing expiry becomes 0 and, unlike the four strings, is not checked.
        val expires = authData.expiresIn ?: 0L
        val userId = authData.userId ?: ""
        val refresh = authData.refreshToken ?: ""

        if(email.isEmpty() || accessToken.isEmpty() || refresh.isEmpty() || userId.isEmpty()){
            // The raw token carries credentials, so it is not attached to the report
            FirebaseCrashlytics.getInstance().recordException(Exception("Deeplink incorrect parsing"))
            return
        }

        saveUser(application, email, accessToken, expires, userId, refresh)
    }

    /**
     * Stores a signed-in user's session (as the login link or the sign-in screen gives it), makes
     * the user the current one and starts the sync of the user's data.
     */
    @JvmStatic
    fun saveUser(application: MvpApplication, email: String, accessToken: String, expires: Long, userId: String, refresh: String) {
        val entity = SessionHelper.findUserByEmail(application, email)

        if (entity != null) {
            // An existing user is matched by email and updated in place; otherwise a new entity is
            // added.
            SessionHelper.updateUser(application, email, accessToken, expires, userId, refresh)
        } else {
            val userEntity = UserEntity()
            userEntity.email = email
            userEntity.accessToken = accessToken
            userEntity.refreshToken = refresh
            userEntity.expiresIn = expires
            userEntity.userId = userId
            SessionHelper.addUser(application, userEntity)
        }

        // Read back by email so both the updated and the newly added user give their local _id.
        val id = SessionHelper.getUserByEmail(application, email)._id
        SessionHelper.setCurrentUserId(application, id)
        application.setAccessToken(accessToken)
        application.setUserId(userId)
        AnalyticsHelper.identifyUser(application, userId, Options())
        application.getSession().onLogin()
        // The sync runs only when the application reports a current user id.
        application.getCurrentUserId()?.let {
            SyncHelper(application).syncAll(it)
        }
    }

}
