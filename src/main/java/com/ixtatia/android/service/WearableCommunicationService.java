/*
 * Dispatches watch messages by path and keeps a set of data items in the Wear OS data layer in
 * step with the phone's database. wearableDataHelper, injected in onCreate, supplies every Bundle
 * that is put and saves every reading that arrives; Utils turns Bundles into the bytes of a data
 * item and back. The paths form the contract with the watch: the phone writes under /user and
 * /followings, and the watch writes its readings under /wear/measurements/bp/. Launch, cuff
 * release and crash reports arrive as messages, while readings arrive as data changes.
 */
package com.ixtatia.android.service;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.provider.WearableDataHelper;
import com.ixtatia.shared.wearable.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.inject.Inject;

/**
 * The phone's side of the Wear OS program. When the watch program starts it puts the data items
 * that the watch reads (the user's state, blood pressure, last weight and followings) from the
 * local database; it stores the readings that the watch measures, lets go of the cuff when the
 * watch asks for it (or refuses while a phone screen is open), and reports the watch's crashes.
 */
public class WearableCommunicationService extends WearableListenerService {

    private static final String TAG = "WearableCommunication";

    private static final String USER_STATE_PATH = "/user/state";
    private static final String USER_BP_MEASUREMENTS_PATH = "/user/measurements/bp";
    private static final String USER_WEIGHT_LAST_MEASUREMENTS_PATH = "/user/measurements/weight/last";
    private static final String FOLLOWING_MEASUREMENTS_PATH = "/followings/measurements";
    /**
     * The trailing slash makes the prefix test in onDataChanged match only items below this path,
     * one per reading.
     */
    private static final String WEAR_BP_MEASUREMENTS_PATH = "/wear/measurements/bp/";

    /**
     * Null until onCreate injects it. Every callback uses it, so injection must come first.
     */
    @Inject
    WearableDataHelper wearableDataHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection follows super.onCreate and, being in onCreate, is done before any message or
        // data callback reaches this service.
        MvpApplication.get(this).getApplicationComponent().inject(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Paths not listed fall through to default and are ignored.
        switch (messageEvent.getPath()) {
            case "/wear/app_launched":
                sendData();
                break;
            case "/wear/ask_arm_disconnect":
                // The sender's node id is passed on so that a refusal goes back to the watch that
                // asked.
                onAskArmDisconnect(messageEvent.getSourceNodeId());
                break;
            case "/wear/exception":
                reportException(messageEvent.getData());
                break;
            default:
                break;
        }
    }

    /**
     * A reading from the watch is stored under the signed-in user and its data item removed; with
     * nobody signed in it stays in the data layer.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Read once for the whole batch; when it is null, no event is saved.
        Long userId = wearableDataHelper.getSignedInUserId();
        boolean stored = false;
        for (DataEvent event : dataEvents) {
            DataItem item = event.getDataItem();
            // Only changed items under the watch's reading path are saved. TYPE_DELETED events,
            // including those caused by the deletion below, fail the type test. The save is the
            // last test in the condition, so it is attempted only when the others hold.
            if (userId != null && event.getType() == DataEvent.TYPE_CHANGED
                    && item.getUri().getPath().startsWith(WEAR_BP_MEASUREMENTS_PATH)
                    && wearableDataHelper.saveBPMeasurement(userId, Utils.bytes2Bundle(item.getData())) != null) {
                // The item is removed only after the save returned non-null, so a failed save
                // leaves it in the data layer.
                Wearable.getDataClient(this).deleteDataItems(item.getUri());
                stored = true;
            }
        }
        // The phone's list is put again once per batch, not once per reading. stored can only be
        // true when userId was non-null.
        if (stored) {
            putDataItem(USER_BP_MEASUREMENTS_PATH, wearableDataHelper.getBPMeasurements(userId));
        }
    }

    /** With nobody signed in, the data items of the last user are removed. */
    private void sendData() {
        // Put even with nobody signed in, so the watch always gets a current state.
        putDataItem(USER_STATE_PATH, wearableDataHelper.getUserState());
        Long userId = wearableDataHelper.getSignedInUserId();
        if (userId == null) {
            deleteDataItems(USER_BP_MEASUREMENTS_PATH);
            deleteDataItems(USER_WEIGHT_LAST_MEASUREMENTS_PATH);
            deleteDataItems(FOLLOWING_MEASUREMENTS_PATH);
        } else {
            putDataItem(USER_BP_MEASUREMENTS_PATH, wearableDataHelper.getBPMeasurements(userId));
            putDataItem(USER_WEIGHT_LAST_MEASUREMENTS_PATH, wearableDataHelper.getLastWeightMeasurement(userId));
            putDataItem(FOLLOWING_MEASUREMENTS_PATH, wearableDataHelper.getFollowingMeasurements(userId));
        }
    }

    private void putDataItem(String path, Bundle bundle) {
        PutDataRequest request = PutDataRequest.create(path);
        request.setData(Utils.bundle2Bytes(bundle));
        // Urgent items are sent to the watch at once instead of being batched by the data layer.
        request.setUrgent();
        // The put runs asynchronously; its result is neither awaited nor checked.
        Wearable.getDataClient(this).putDataItem(request);
    }

    private void deleteDataItems(String path) {
        // The URI has the wear scheme and a path but no host, which the data layer reads as the
        // items at that path on every node.
        Wearable.getDataClient(this).deleteDataItems(
                new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).path(path).build());
    }

    /**
     * The watch measures with the cuff that the phone's cuff service may hold: the service stops,
     * which lets go of it, unless a phone screen is open (it uses the cuff), when the watch is told
     * that the phone refuses.
     */
    private void onAskArmDisconnect(String watchNodeId) {
        // A non-null value in the app's activity state flow is taken to mean that a phone screen
        // is open.
        if (MvpApplication.get(this).getActivityStateFlow().getValue() != null) {
            // The reply carries no payload; its path alone informs the watch.
            Wearable.getMessageClient(this).sendMessage(watchNodeId, "/phone/refuse_disconnect", new byte[0]);
        } else {
            MobileDeviceFactory.stopMeasurementService(this);
        }
    }

    /** The watch's uncaught exception, with the watch it happened on, goes to the crash reports. */
    private void reportException(byte[] data) {
        // The message data is a DataMap in bytes. Missing strings print as null in the log line,
        // e.g. Wear OS: null null (null, null) null.
        DataMap content = DataMap.fromByteArray(data);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log("Wear OS: " + content.getString("com.ixtatia.shared.wearable.key.MANUFACTURER") + " "
                + content.getString("com.ixtatia.shared.wearable.key.MODEL") + " ("
                + content.getString("com.ixtatia.shared.wearable.key.PRODUCT") + ", "
                + content.getString("com.ixtatia.shared.wearable.key.BOARD") + ") "
                + content.getString("com.ixtatia.shared.wearable.key.FINGERPRINT"));
        // Without the serialized exception, only the device line is logged.
        byte[] exception = content.getByteArray("com.ixtatia.shared.wearable.key.EXCEPTION");
        if (exception == null) {
            return;
        }
        // The bytes are Java-serialized. An object that is not a Throwable is ignored, and
        // unreadable bytes or classes the phone lacks end in a warning instead of a crash.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(exception))) {
            Object throwable = in.readObject();
            if (throwable instanceof Throwable) {
                crashlytics.recordException((Throwable) throwable);
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.w(TAG, "The watch's exception cannot be read", e);
        }
    }
}
