/*
 * Receives Firebase Cloud Messaging callbacks for the app. When a new device token arrives,
 * onNewToken builds a Dagger component to inject the registration repository. It then uploads the
 * token if the user has an auth token, and otherwise marks the registration pending. Data messages
 * that arrive while a user id above zero is current are added to the shared NotificationStore.
 * They are then shown as one inbox-style notification with up to three lines. The upload
 * subscription is held in a field so that onDestroy can dispose of it.
 */
package com.ixtatia.android.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtatia.android.fcm.dagger.FCMModule;
import com.ixtatia.android.fcm.dagger.FcmInstanceIdComponent;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.ui.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import io.reactivex.disposables.Disposable;

import unnamed.DaggerFcmComponent;
import unnamed.Logger;
import unnamed.NotificationStore;
import unnamed.RegistrationRepository;

public class DranevikFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Package-visible so the members injector can assign it; registerToken and onTokenError both
     * depend on it being set.
     */
    RegistrationRepository registrationRepository;

    /**
     * The latest token-upload subscription; each registerToken call overwrites it.
     */
    private Disposable registrationDisposable;

    private static void onTokenSent() throws Exception {
        Logger.info("sent to server");
    }

    /**
     * A failed upload leaves the registration in the same pending state as having no auth token.
     */
    private void onTokenError(Throwable e) throws Exception {
        Logger.error(e);
        Logger.info("setting the registration to pending");
        registrationRepository.markPending();
    }

    /**
     * Uploads only when the auth token is non-empty and the FCM token is non-null; in every other
     * case the registration is marked pending instead.
     */
    private void registerToken(String token) {
        if (hasAuthToken() && token != null) {
            Logger.info("Registering the token in the app");
            registrationDisposable = registrationRepository.register(getAuthToken(), token)
                    .subscribe(DranevikFirebaseMessagingService::onTokenSent, this::onTokenError);
        } else {
            Logger.info("setting the registration to pending");
            registrationRepository.markPending();
        }
    }

    private void showMessageNotification(RemoteMessage remoteMessage) {
        Logger.info("Message data payload: %s", remoteMessage.getData());
        // Null when the data payload has no "message" key; the value is stored and shown as it is.
        String message = remoteMessage.getData().get("message");
        NotificationStore.getInstance().addMessage(message);

        MvpApplication application = MvpApplication.get(this);
        PendingIntent pendingIntent = createPendingIntent(application);

        Notification.InboxStyle inboxStyle = new Notification.InboxStyle();

        List<String> messages = NotificationStore.getInstance().getMessages();

        for (int i = 0; i < messages.size(); i++) {
            if (i == 3) {
                inboxStyle.setSummaryText((messages.size() - 3) + " more");
                break;
            }
            inboxStyle.addLine(messages.get(i));
        }
        // Every message is posted under the same id 4097, with the newest message as the main
        // text.
        application.getNotificationManager().showNotification(4097, message, pendingIntent, inboxStyle);
    }

    protected boolean hasAuthToken() {
        return !TextUtils.isEmpty(getAuthToken());
    }

    protected String getAuthToken() {
        // Falls back to an empty string, which hasAuthToken treats as having no token.
        if (MvpApplication.get(this) != null) {
            return MvpApplication.get(this).getAuthToken();
        } else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registrationDisposable != null && !registrationDisposable.isDisposed()) {
            registrationDisposable.dispose();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.info("From: %s", remoteMessage.getFrom());
        // Messages are dropped unless a current user id above zero exists.
        Long userId = MvpApplication.get(getApplicationContext()).getCurrentUserId();
        if (userId != null && userId > 0) {
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                showMessageNotification(remoteMessage);
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                // A notification payload is only logged and never displayed here.
                Logger.info("Message Notification Body: %s", remoteMessage.getNotification().getBody());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Injection must come before registerToken, which uses registrationRepository.
        buildComponent().inject(this);
        Logger.info("Refreshed token");

        registerToken(token);
    }

    public PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("deepLinkFromNotification", "dranevik://friendsandfamily");

        // The fixed request code 10 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
        // PendingIntent with refreshed extras. FLAG_IMMUTABLE stops other apps from changing the
        // intent.
        return PendingIntent.getActivity(context, 10,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds a new component on each call, with the FCM module bound to the application context.
     */
    protected FcmInstanceIdComponent buildComponent() {
        return DaggerFcmComponent.builder()
                .module(new FCMModule(getApplicationContext()))
                .build();
    }
}
