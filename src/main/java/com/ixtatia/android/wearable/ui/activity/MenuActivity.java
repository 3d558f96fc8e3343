/*
 * Watch menu that opens the history, weight, friends and measurement screens, and covers them with
 * a not-logged-in fragment according to the user state the phone publishes at /user/state. After
 * the client connects, the activity listens for data changes, reads any existing /user/state item,
 * and once per instance sends /wear/app_launched to each connected node. Clicks go through a
 * SingleEvent set to a one-second interval before a screen is started. Starting a measurement
 * needs location permission, which is requested here when missing and handled in the permission
 * result.
 */
package com.ixtatia.android.wearable.ui.activity;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.ui.fragment.UserNotLoggedInFragment;
import com.ixtatia.android.wearable.utils.PermissionUtils;
import com.ixtatia.android.wearable.utils.crashlytics.CrashlyticsWear;
import com.ixtatia.android.utils.SingleEvent;
import com.ixtatia.shared.wearable.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MenuActivity extends GoogleApiClientActivity implements View.OnClickListener, DataApi.DataListener {
    /**
     * Matched in onRequestPermissionsResult to recognise this activity's request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 0;
    /**
     * Per instance, so a later onConnected after a reconnect doesn't send again, while a recreated
     * activity starts false and sends once more.
     */
    private boolean appLaunchedSent = false;
    /**
     * Starts false and keeps its value when a user-state bundle lacks the key.
     */
    private boolean isUserLoggedIn = false;
    /**
     * Kept so the fragment can be removed when a logged-in state arrives; replaced each time a
     * logged-out state arrives.
     */
    private UserNotLoggedInFragment userNotLoggedInFragment;
    private final SingleEvent singleEvent = SingleEvent.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashlyticsWear.init(getApplication());
        setContentView(R.layout.activity_menu);
        singleEvent.setInterval(TimeUnit.SECONDS.toMillis(1));
        WatchViewStub stub = (WatchViewStub) findViewById(R.id.stub);
        // The menu views exist only after the stub has inflated its layout, so listeners are
        // attached in this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub watchViewStub) {
                initViews();
            }
        });
    }

    @Override
    public void onDestroy() {
        Wearable.DataApi.removeListener(googleApiClient, this);
        super.onDestroy();
    }

    private void initViews() {
        findViewById(R.id.watch_menu_item_bp_history).setOnClickListener(this);
        findViewById(R.id.watch_menu_item_friends).setOnClickListener(this);
        findViewById(R.id.watch_menu_item_weight).setOnClickListener(this);
        findViewById(R.id.watch_menu_item_start_bp).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The click goes to singleEvent, set up in onCreate with a one-second interval, instead of
        // starting a screen directly.
        singleEvent.run(new Runnable() {
            @Override
            public void run() {
                startNextActivity(view.getId());
            }

        });
    }

    private void startNextActivity(int id) {
        switch (id) {
            case R.id.watch_menu_item_bp_history:
                BPMeasurementsActivity.start(this);
                break;
            case R.id.watch_menu_item_weight:
                WeightMeasurementsActivity.start(this);
                break;
            case R.id.watch_menu_item_start_bp:
                // With permission the measurement screen opens now; otherwise
                // onRequestPermissionsResult opens it if the request is granted.
                if(PermissionUtils.BlePermissions.hasLocationPermission(this)) {
                    MeasurementActivity.start(this);
                } else {
                    PermissionUtils.BlePermissions.requestLocationPermission(this, LOCATION_PERMISSION_REQUEST_CODE);
                }
                break;
            case R.id.watch_menu_item_friends:
                FollowingListActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent dataEvent : dataEvents) {
            if ("/user/state".equals(dataEvent.getDataItem().getUri().getPath())) {
                if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                    parseUserState(dataEvent.getDataItem().getData());
                } else if (dataEvent.getType() == DataEvent.TYPE_DELETED) {
                    isUserLoggedIn = false;
                    onUserStateChanged();
                }
            }
        }
    }

    /**
     * Reads all current data items once after connecting, so a state set before the listener
     * existed is still shown; each /user/state item found is parsed in turn.
     */
    private void loadData() {
        Wearable.DataApi.getDataItems(googleApiClient).setResultCallback(new ResultCallback<DataItemBuffer>() {
            @Override
            public void onResult(DataItemBuffer dataItems) {
                for (int i = 0; i < dataItems.getCount(); i++) {
                    if ("/user/state".equals(dataItems.get(i).getUri().getPath())) {
                        parseUserState(dataItems.get(i).getData());
                    }
                }
            }
        });
    }

    /**
     * A null bundle is ignored and the screen is left as it is. A bundle without the key keeps the
     * current value: for example, false stays false, and a new not-logged-in fragment replaces the
     * old one.
     */
    private void parseUserState(byte[] data) {
        Bundle userState = Utils.bytes2Bundle(data);
        if (userState == null) return;
        isUserLoggedIn = userState.getBoolean("com.ixtatia.shared.wearable.key.IS_USER_LOGGED_IN", isUserLoggedIn);
        onUserStateChanged();
    }

    private void onUserStateChanged() {
        changeFragment(isUserLoggedIn);
    }

    /**
     * When logged out, a new not-logged-in fragment takes the container and is remembered. When
     * logged in, that fragment is removed if one was ever created; otherwise an empty transaction
     * is committed.
     */
    private void changeFragment(boolean isUserLoggedIn) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (!isUserLoggedIn) {
            transaction.replace(R.id.fragment_container,
                    userNotLoggedInFragment = UserNotLoggedInFragment.newInstance());
        } else if (userNotLoggedInFragment != null) {
            transaction.remove(userNotLoggedInFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The listener is added before loadData, so a change made after the snapshot is still
     * delivered.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Wearable.DataApi.addListener(googleApiClient, this);
        loadData();
        if (!appLaunchedSent){
            sendAppLaunched(getGoogleApiClient());
            appLaunchedSent = true;
        }
        super.onConnected(bundle);
    }

    /**
     * Sends through NodeClient and MessageClient; googleApiClient is only checked for being
     * connected. Each connected node gets an empty payload.
     */
    private void sendAppLaunched(GoogleApiClient googleApiClient){
        if (googleApiClient.isConnected()) {
            Wearable.getNodeClient(getApplicationContext()).getConnectedNodes().addOnCompleteListener(
                    new OnCompleteListener<List<Node>>() {
                        @Override
                        public void onComplete(Task<List<Node>> task) {
                            final List<Node> nodes = task.getResult();
                            for (Node node : nodes) {
                                Wearable.getMessageClient(getApplicationContext()).sendMessage(
                                        node.getId(),
                                        "/wear/app_launched",
                                        new byte[0]
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Index 0 is the single location permission requested. On denial, the explanation dialog
     * appears only when PermissionUtils reports that no rationale should be shown; otherwise
     * nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MeasurementActivity.start(this);
            } else {
                if(!PermissionUtils.BlePermissions.shouldShowRequestPermissionRationale(this)) {
                    showBlockedPermissionExplanation();
                }
            }
        }
    }

    private void showBlockedPermissionExplanation() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.BlockedLocationPermissionExplanation)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }
}
