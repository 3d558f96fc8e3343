/*
 * Listener implementation that only carries a FirebaseMessaging instance, exposed as a public
 * final field.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingListener implements MessagingCallbacks.Listener {
    public final FirebaseMessaging messaging;

    public FirebaseMessagingListener(FirebaseMessaging firebaseMessaging) {
        this.messaging = firebaseMessaging;
    }
}
