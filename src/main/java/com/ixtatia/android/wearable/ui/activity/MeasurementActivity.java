/*
 * Runs one blood-pressure reading on the watch. It swaps fragments in a single container as the
 * reading moves from start, to progress, to a result or an error. Four inner receivers take local
 * broadcasts for device status, readings, errors and the serial number, and call back into the
 * activity. The state field records which screen is showing, and hasFinalMeasurement stops a final
 * reading from being shown or sent twice. A valid final reading goes to the phone as a Wearable
 * data item. Once connected, the activity sends /wear/ask_arm_disconnect to every connected node
 * and listens for /phone/refuse_disconnect.
 */
package com.ixtatia.android.wearable.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.ui.fragment.BPMeasurementErrorFragment;
import com.ixtatia.android.wearable.ui.fragment.BpMeasurementsResultFragment;
import com.ixtatia.android.wearable.ui.fragment.MeasurementProgressFragment;
import com.ixtatia.android.wearable.ui.fragment.StartBPMeasurementFragment;
import com.ixtatia.shared.utils.Utils;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.dranevik.ble.bpcollector.mobiledevice.BLEStatus;
import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory;

import java.text.SimpleDateFormat;

/**
 * Uses the googleApiClient field and the onConnected hook of GoogleApiClientActivity to register
 * itself as a MessageApi listener.
 */
public class MeasurementActivity extends GoogleApiClientActivity implements StartBPMeasurementFragment.OnStartMeasurementListener,
        MeasurementProgressFragment.OnCancelMeasurementListener, MessageApi.MessageListener {

    /**
     * Screen states kept in state and saved as an int under KEY_STATE; IN_PROGRESS is the only
     * value any branch reads.
     */
    private interface State {
        int START = 0;
        int IN_PROGRESS = 1;
        int HAS_RESULT = 2;
    }

    private static final String KEY_STATE = "com.ixtatia.android.key.STATE";
    /**
     * LLLL is the stand-alone full month name, followed by a two-digit day and a four-digit year,
     * in the default locale; the result screen shows this text.
     */
    private static final SimpleDateFormat LAST_MEASUREMENT_DATE_FORMATTER = new SimpleDateFormat("LLLL dd, yyyy");
    private final DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver();
    private final MeasurementsBroadcastReceiver measurementsReceiver = new MeasurementsBroadcastReceiver();
    private final MeasurementErrorBroadcastReceiver measurementErrorReceiver = new MeasurementErrorBroadcastReceiver();
    private final DeviceInfoReceiver deviceInfoReceiver = new DeviceInfoReceiver();
    /**
     * Main-thread handler passed to both scanAndConnect calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MobileDeviceFactory mobileDeviceFactory;

    /**
     * Set by every show method except the error screen, so after an error during a reading it
     * stays IN_PROGRESS.
     */
    private int state;
    /**
     * Serial number from DeviceInfoReceiver; while it is null or empty, the phone payload leaves
     * out the device id key.
     */
    private String deviceId;
    /**
     * Cleared when a reading starts and set once a valid last reading is handled, so later
     * last-reading broadcasts are ignored.
     */
    private boolean hasFinalMeasurement;

    public static void start(Context context) {
        Intent intent = new Intent(context, MeasurementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        // A fresh launch shows the start screen. On recreation the fragment manager restores the
        // last fragment itself, so only the state int is read back, defaulting to START.
        if (savedInstanceState == null) {
            showStartMeasurementFragment();
        } else {
            state = savedInstanceState.getInt(KEY_STATE, State.START);
        }

        // Receivers stay registered from creation until onDestroy, so broadcasts that arrive while
        // paused still reach the show methods; most of those use commitAllowingStateLoss, which
        // does not throw after state has been saved.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(
                deviceStateReceiver, new IntentFilter("com.dranevik.bleservice.Notifications.DEVICE_STATUSES"));
        broadcastManager.registerReceiver(
                measurementsReceiver, new IntentFilter("com.dranevik.bleservice.Notifications.MEASUREMENT_VALUES"));
        broadcastManager.registerReceiver(
                measurementErrorReceiver, new IntentFilter("com.dranevik.bleservice.Notifications.MEASUREMENT_ERROR"));
        broadcastManager.registerReceiver(
                deviceInfoReceiver, new IntentFilter("DEVICE_INFO"));

        // Created after the receivers and before onResume, which calls it unconditionally.
        mobileDeviceFactory = new MobileDeviceFactory(this);
    }

    @Override
    protected void onDestroy() {
        unsubscribe(googleApiClient);
        super.onDestroy();

        // deviceInfoReceiver may already have unregistered itself once the serial number arrived.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.unregisterReceiver(deviceStateReceiver);
        broadcastManager.unregisterReceiver(measurementsReceiver);
        broadcastManager.unregisterReceiver(measurementErrorReceiver);
        broadcastManager.unregisterReceiver(deviceInfoReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; onPause stops the measurement service, and this call starts
        // scanning and connecting again.
        mobileDeviceFactory.scanAndConnect(handler, null, null);
    }

    @Override
    public void onPause() {
        MobileDeviceFactory.stopMeasurementService(this);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_STATE, state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called by StartBPMeasurementFragment. It shows the progress screen, clears the final-reading
     * guard, starts the device and asks for the serial number, which arrives later through
     * DeviceInfoReceiver.
     */
    @Override
    public void onStartMeasurement() {
        showProgressFragment();
        hasFinalMeasurement = false;
        mobileDeviceFactory.startMeasurement();
        mobileDeviceFactory.getSerialNumber();
    }

    /**
     * Called by MeasurementProgressFragment. The new start screen reads the live BLE status when
     * it is built.
     */
    @Override
    public void onCancelMeasurement() {
        showStartMeasurementFragment();
        mobileDeviceFactory.stopMeasurement();
    }

    /**
     * Status 2 or 0 triggers a rescan. Status 2 during a reading also goes back to the start
     * screen. Otherwise the status is converted and pushed to the start fragment if it is
     * attached: for example, status 8 gives no rescan and fragment state 2. On the result or error
     * screen no tagged fragment is found, so nothing visible changes.
     */
    private void onDeviceStatusChanged(int status) {
        if (status == 2 || status == 0) {
            // re-scan and connect
            mobileDeviceFactory.scanAndConnect(handler, null, null);
        }
        if (status == 2 && state == State.IN_PROGRESS) {
            showStartMeasurementFragment();
        } else {
            Fragment fragment = getFragmentManager()
                    .findFragmentByTag(StartBPMeasurementFragment.class.getName());
            if (fragment != null) {
                ((StartBPMeasurementFragment)fragment).updateState(convertBTStatus(status));
            }
        }
    }

    /**
     * Only the first broadcast flagged as the last reading after a start is used. All three values
     * must pass the Utils checks: the screen then shows them as strings and the phone gets the raw
     * ints. Failing values show error 12 without setting the guard, so a later valid last reading
     * can still replace the error screen.
     */
    private void onChangedMeasurements(int sys, int dia, int pulse, boolean ihb, boolean lastReading) {
        if (lastReading && !hasFinalMeasurement) {
            if (Utils.isSysValid(sys) && Utils.isDiaValid(dia) && Utils.isPulseValid(pulse)) {
                hasFinalMeasurement = true;
                // One timestamp sets the displayed date, the payload DATE value and the data item
                // path.
                long date = System.currentTimeMillis();
                BPMeasurementsDescription bpMeasurementsDescription = new BPMeasurementsDescription();
                bpMeasurementsDescription.date = LAST_MEASUREMENT_DATE_FORMATTER.format(date);
                bpMeasurementsDescription.sys = Integer.toString(sys);
                bpMeasurementsDescription.dia = Integer.toString(dia);
                bpMeasurementsDescription.pulse = Integer.toString(pulse);
                showMeasurementResultFragment(bpMeasurementsDescription);
                sendMeasurementToPhone(date, sys, dia, pulse, ihb);
            } else {
                // invalid final values are reported as an abnormal result
                onMeasurementError(12);
            }
        }
    }

    /**
     * Packs the reading into a Bundle, turns it into bytes with the shared bundle2Bytes helper and
     * writes it as a data item; when the client is not connected, nothing is sent.
     */
    private void sendMeasurementToPhone(long date, int sys, int dia, int pulse, boolean ihb) {
        if (googleApiClient.isConnected()) {
            // Capacity of six covers five fixed keys plus the optional device id.
            Bundle bpBundle = new Bundle(6);
            bpBundle.putLong("com.ixtatia.shared.wearable.key.DATE", date);
            bpBundle.putInt("com.ixtatia.shared.wearable.key.SYS", sys);
            bpBundle.putInt("com.ixtatia.shared.wearable.key.DIA", dia);
            bpBundle.putInt("com.ixtatia.shared.wearable.key.PULSE", pulse);
            bpBundle.putBoolean("com.ixtatia.shared.wearable.key.IHB", ihb);
            if (!TextUtils.isEmpty(deviceId)) {
                bpBundle.putString("com.ixtatia.shared.wearable.key.DEVICE_ID", deviceId);
            }

            // The path ends in the millisecond timestamp, /wear/measurements/bp/<millis>, so each
            // reading gets its own data item instead of overwriting one.
            PutDataRequest measurementRequest = PutDataRequest.create("/wear/measurements/bp/" + date);
            // Urgent requests are sent by the data layer right away instead of being batched.
            measurementRequest.setUrgent();
            measurementRequest.setData(com.ixtatia.shared.wearable.Utils.bundle2Bytes(bpBundle));
            Wearable.DataApi.putDataItem(googleApiClient, measurementRequest);
        }
    }

    /**
     * Maps error codes to a message: 6 and 9 share the no-measurement text. Any unlisted code,
     * including the receiver's default of 0, gets the generic MeasurementError text. state is not
     * changed here.
     */
    private void onMeasurementError(int code) {
        String errorMessage;
        switch (code) {
            case 12:
                errorMessage = getString(R.string.AbnormalResultTitle);
                break;
            case 11:
                errorMessage = getString(R.string.MeasurementWasUnreliable);
                break;
            case 8:
                errorMessage = getString(R.string.OverPressure);
                break;
            case 6:
            case 9:
                errorMessage = getString(R.string.NoMeasurementTitle);
                break;
            default:
                errorMessage = getString(R.string.MeasurementError);
                break;
        }
        showMeasurementErrorFragment(errorMessage);
    }

    /**
     * Seeds the new start fragment with the current status from the BLEStatus singleton. It is
     * tagged with its class name so onDeviceStatusChanged and showRefusedDisconnectFragment can
     * find it later.
     */
    private void showStartMeasurementFragment() {
        int bleStatus = BLEStatus.getInstance(this).getBleStatus();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        StartBPMeasurementFragment fragment = StartBPMeasurementFragment.newInstance();
        fragment.updateState(convertBTStatus(bleStatus));
        transaction.replace(R.id.fragment_container, fragment,
                StartBPMeasurementFragment.class.getName());
        transaction.commitAllowingStateLoss();
        state = State.START;
    }

    /**
     * Shows fragment state 5. If a start fragment is attached it is updated in place and state
     * stays as it is; otherwise whatever screen is showing is replaced by a new start fragment in
     * state 5.
     */
    private void showRefusedDisconnectFragment(){
        Fragment fragment = getFragmentManager()
                .findFragmentByTag(StartBPMeasurementFragment.class.getName());
        if (fragment != null){
            ((StartBPMeasurementFragment)fragment).updateState(5);
        } else {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            StartBPMeasurementFragment fragmentStart = StartBPMeasurementFragment.newInstance();
            fragmentStart.updateState(5);
            transaction.replace(R.id.fragment_container, fragmentStart, StartBPMeasurementFragment.class.getName());
            transaction.commitAllowingStateLoss();
            state = State.START;
        }
    }

    private void showMeasurementResultFragment(BPMeasurementsDescription description) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container,
                BpMeasurementsResultFragment.newInstance(description));
        transaction.commitAllowingStateLoss();
        state = State.HAS_RESULT;
    }

    /**
     * The only show method that uses commit(); it is reached only from onStartMeasurement, a user
     * action.
     */
    private void showProgressFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container,
                MeasurementProgressFragment.newInstance());
        transaction.commit();
        state = State.IN_PROGRESS;
    }

    /**
     * state is left unchanged, so a status-2 broadcast after an error during a reading still
     * returns to the start screen.
     */
    private void showMeasurementErrorFragment(String errorMessage) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container,
                BPMeasurementErrorFragment.newInstance(errorMessage));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Added in onConnected and removed by unsubscribe in onDestroy.
     */
    private void subscribe(GoogleApiClient googleApiClient) {
        Wearable.MessageApi.addListener(googleApiClient, this);
    }

    // Maps a BLE device status to a StartBPMeasurementFragment state
    private int convertBTStatus(int btStatus) {
        // Traced mapping: 6 gives 1, 7 or 9 gives 4, 8 gives 2 and 11 gives 3; any other value,
        // including 0, 1 and 2, gives 0.
        int result;
        switch (btStatus) {
            case 6:
                result = 1;
                break;
            case 7:
            case 9:
                result = 4;
                break;
            case 8:
                result = 2;
                break;
            case 11:
                result = 3;
                break;
            default:
                result = 0;
        }
        return result;
    }

    private void unsubscribe(GoogleApiClient googleApiClient) {
        Wearable.MessageApi.removeListener(googleApiClient, this);
    }

    /**
     * Only /phone/refuse_disconnect is acted on, and its payload is not read.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        switch (messageEvent.getPath()) {
            case "/phone/refuse_disconnect":
                onPhoneRefusedDisconnect(messageEvent);
                break;

            default:
                break;
        }
    }

    /**
     * The listener is added before the request goes out, so a refusal reply can't arrive before
     * anything is listening.
     */
    @Override
    public void onConnected(Bundle bundle) {
        subscribe(googleApiClient);
        sendAskDisconnectFromArm(getGoogleApiClient());
        super.onConnected(bundle);
    }

    private void onPhoneRefusedDisconnect(MessageEvent messageEvent) {
        showRefusedDisconnectFragment();
    }

    /**
     * Fetches connected nodes asynchronously and sends an empty message to each one; with no
     * nodes, nothing is sent. The parameter is final because the anonymous callback captures it.
     */
    private void sendAskDisconnectFromArm(final GoogleApiClient googleApiClient){
        if (googleApiClient.isConnected()) {
            Wearable.NodeApi.getConnectedNodes(googleApiClient).setResultCallback(
                    new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                        @Override
                        public void onResult(final NodeApi.GetConnectedNodesResult result) {
                            for (Node node : result.getNodes()) {
                                Wearable.MessageApi.sendMessage(
                                        googleApiClient,
                                        node.getId(),
                                        "/wear/ask_arm_disconnect",
                                        new byte[0]
                                );
                            }
                        }
                    }
            );
        }
    }

    /**
     * A broadcast without DEVICE_STATUS counts as status 1: there is no rescan, and the start
     * fragment, if shown, gets state 0.
     */
    private class DeviceStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("DEVICE_STATUS",
                    1);
            onDeviceStatusChanged(status);
        }
    }

    /**
     * Missing values default to 0 and missing flags to false, so a broadcast without
     * BP_LASTREADING is ignored further on.
     */
    private class MeasurementsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int dia = intent.getIntExtra("BP_DIA_VALUE", 0);
            int pulse = intent.getIntExtra("BP_PULSE_VALUE", 0);
            int sys = intent.getIntExtra("BP_SYS_VALUE", 0);
            boolean ihb = intent.getBooleanExtra("BP_IHB_STATUS", false);
            boolean isLast = intent.getBooleanExtra("BP_LASTREADING", false);
            onChangedMeasurements(sys, dia, pulse, ihb, isLast);
        }
    }

    /**
     * A missing code defaults to 0 and gets the generic message.
     */
    private class MeasurementErrorBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errorCode = intent.getIntExtra("BP_ERROR_VALUE", 0);
            onMeasurementError(errorCode);
        }
    }

    /**
     * Handles only serial-number broadcasts, then unregisters itself, so only the first serial
     * number received by this activity instance is kept.
     */
    private class DeviceInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DEVICE_INFO") &&
                    intent.getStringExtra("DEVICE_INFO_TYPE").equals("SERIAL_NUMBER_VALUE")) {
                deviceId = intent.getExtras().getString("DEVICE_INFO_VALUE");
                LocalBroadcastManager.getInstance(context).unregisterReceiver(deviceInfoReceiver);
            }
        }
    }
}
