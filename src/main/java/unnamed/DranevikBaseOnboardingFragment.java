/*
 * Runs the scale onboarding as a host fragment that swaps child steps into R.id.fragment_container
 * through showFragment and showModeFragment, while those children report back through the listener
 * methods here, most of which hand control to presenter.proceed or presenter.sendState. The
 * presenter is built and attached in onCreate and detached in onDestroy. The fragment holds the
 * state the steps share: the profile read by a cursor loader, the chosen mode, the Wi-Fi network
 * and password, and whether weight is hidden. Bluetooth permissions (API 31+) or location
 * permissions below it are asked for before the flow goes on. Arguments choose a Wi-Fi setup flow
 * or a modes-only flow that stores one mode and closes.
 */
package unnamed;

import com.ixtatia.android.ui.fragment.BaseFragment;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ixtatia.android.R;
import com.ixtatia.android.baseble.DranevikBaseDevice;
import com.ixtatia.android.daos.PregnancyDao;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.provider.ProfileProvider;
import com.ixtatia.android.qbx.QBXManager;
import com.ixtatia.android.qbx.ui.QBXWifiConnectFragment;
import com.ixtatia.android.utils.permission.IPermissionManager;
import com.ixtatia.android.utils.ui.ActivityUtils;
import com.ixtatia.android.utils.wizard.DranevikBaseState;

import java.util.HashMap;

public class DranevikBaseOnboardingFragment extends BaseFragment implements DranevikBaseOnboardingView,
        QBXWifiPresenter.Callback,
        BaseSettingsHolder, OnboardingStep.Listener,
        LoaderManager.LoaderCallbacks<Cursor>,
        ScaleSelectionFragment.OnBaseSelectedListener, PregnancyModeFragment.Listener,
        AthleteModeFragment.Listener,
        QBXWifiConnectFragment.OnRetryQbxSetupListener,
        QBOnboardingDataProvider, OnboardingRouter, OnboardingBaseFragment.OnboardingListener,
        FirmwareUpdateListener {

    /**
     * Profile of the current user, filled by the loader in onLoadFinished or by a step through
     * setBaseSettings; null until one of them runs.
     */
    private Profile baseSettings;
    /**
     * Mode chosen in the mode step; in the modes-only flow it starts as the saved mode, and
     * onRetryQbxSetup clears it to null.
     */
    private DranevikBaseDevice.BaseMode baseMode;
    private WifiNetworkInfo wifiNetwork;
    private String wifiPassword;
    /**
     * Boxed so that null means not chosen yet; getWeightHidden and getModeSettings both return
     * this same field.
     */
    private Boolean weightHidden;
    private boolean onboardingDone;
    /**
     * Set by the first checkBluetoothPermissions call, which only registers result callbacks;
     * later calls ask for missing permissions instead.
     */
    private boolean permissionsRegistered;
    /**
     * True when created by newModesInstance; it stops startScanIfReady from proceeding and makes
     * onModeConfigured close the screen.
     */
    private boolean modesOnly;

    private QBXManager qbxManager;
    private QBXWifiPresenter presenter;

    public static DranevikBaseOnboardingFragment newInstance() {
        return new DranevikBaseOnboardingFragment();
    }

    /**
     * Same fragment with a flag argument that onCreate reads and passes to the presenter's
     * constructor.
     */
    public static DranevikBaseOnboardingFragment newWifiSetupInstance() {
        final DranevikBaseOnboardingFragment fragment = newInstance();
        final Bundle args = new Bundle(1);
        args.putBoolean("com.ixtatia.android.arguments.WIFI_SETUP", true);
        fragment.setArguments(args);
        return fragment;
    }

    /** Only the mode step, for the base set up last (the settings' Modes row): the mode is stored and the screen closes. */
    public static DranevikBaseOnboardingFragment newModesInstance() {
        final DranevikBaseOnboardingFragment fragment = newInstance();
        final Bundle args = new Bundle(1);
        args.putBoolean("com.ixtatia.android.arguments.MODES", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the presenter is created, so this first call takes the registration path
        // of checkBluetoothPermissions and makes no presenter call.
        this.checkBluetoothPermissions();
        // Loader id 1 is the only id onCreateLoader and onLoadFinished accept; the profile arrives
        // later, in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(1, null, this);
        this.qbxManager = new QBXManager(this.requireContext());
        final Bundle args = this.getArguments();
        // A missing bundle or key means the normal flow.
        final boolean wifiSetup = args != null && args.getBoolean("com.ixtatia.android.arguments.WIFI_SETUP", false);
        (this.presenter = new QBXWifiPresenter(wifiSetup, this)).attach(this);
        this.modesOnly = args != null && args.getBoolean("com.ixtatia.android.arguments.MODES", false);
        if (this.modesOnly) {
            // The modes-only flow skips base selection and uses the base that onBaseSelected saved
            // in an earlier run.
            this.presenter.selectBase(WifiUtils.getSelectedBase(this.requireContext()));
            // The step starts from the mode saved before.
            this.baseMode = DranevikBaseDevice.BaseMode.fromValue(this.qbxManager.getSavedBaseMode());
            // Sends the presenter directly to the mode step.
            this.sendState(DranevikBaseState.CHOOSE_MODE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // keep the screen on while onboarding runs
        this.requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return inflater.inflate(R.layout.dranevik_base_onboarding_fragment, container, false);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        // Child fragments are only looked up while the child manager's state isn't saved;
        // otherwise the result is dropped for them, though super still receives it.
        if (!childFragmentManager.isStateSaved()) {
            final Fragment fragment = childFragmentManager.findFragmentById(R.id.fragment_container);
            if (fragment instanceof ScaleModeFragment) {
                final ScaleModeFragment weightFragment = (ScaleModeFragment)fragment;
                // Request 1 carries the hide-weight choice, defaulting to true when the extra is
                // absent; request 2 only advances the mode step. resultCode is not consulted for
                // either.
                if (requestCode == 1 && data != null) {
                    weightFragment.setWeightHidden(data.getBooleanExtra("com.ixtatia.android.extra.HIDE_WEIGHT", true));
                } else if (requestCode == 2) {
                    weightFragment.goToNext();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showModeFragment(final DranevikBaseDevice.BaseMode baseMode) {
        // Pregnancy and athlete modes push their own step onto the back stack so onNextRequested
        // can pop back to the mode step; for any other mode the transaction is empty and the
        // commit changes nothing.
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in, R.animator.slide_out);
        if (baseMode == DranevikBaseDevice.BaseMode.MODE_PREGNANCY) {
            transaction.replace(R.id.fragment_container, PregnancyModeFragment.newInstance(1, this)).addToBackStack(null);
        } else if (baseMode == DranevikBaseDevice.BaseMode.MODE_ATHLETE) {
            transaction.replace(R.id.fragment_container, AthleteModeFragment.Companion.newInstance(2, this)).addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void showFragment(final OnboardingBaseFragment fragment) {
        try {
            // The title is set before the swap; commitAllowingStateLoss lets the swap run after
            // state is saved, and an IllegalStateException (such as requireActivity when detached)
            // is swallowed, so the step is just not shown.
            this.updateActionBarTitle(fragment);
            final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            if (fragment.shouldAnimate()) {
                transaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_out);
            }
            transaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } catch (IllegalStateException ex) {}
    }

    private void updateActionBarTitle(final OnboardingBaseFragment fragment) {
        final ActionBar supportActionBar = ActivityUtils.getActionBar(this.requireActivity());
        if (supportActionBar == null) {
            return;
        }
        // Base selection has a fixed title; every other step is titled by base type.
        if (fragment instanceof ScaleSelectionFragment) {
            supportActionBar.setTitle(R.string.scale_selection);
        } else {
            this.setTitleForState(supportActionBar);
        }
    }

    private void setTitleForState(final ActionBar actionBar) {
        if (this.presenter == null) {
            return;
        }
        // Base types 1, 2 and 3 each have a title; any other value leaves the title unchanged.
        switch (this.presenter.getBaseType()) {
            case 1: {
                actionBar.setTitle(R.string.qardiobase);
                break;
            }
            case 2: {
                actionBar.setTitle(R.string.qardiobase2);
                break;
            }
            case 3: {
                actionBar.setTitle(R.string.qardiobasex);
                break;
            }
        }
    }

    public void setScanning(final boolean scanning) {
        if (scanning) {
            this.presenter.startScanning();
        } else {
            this.presenter.stopScanning();
        }
    }

    @Override
    public void finishWithResult() {
        final Intent data = new Intent();
        // The extra marks the result as coming from onboarding for the calling activity.
        data.putExtra("com.ixtatia.android.argument.LAUNCHED_FROM_ONBOARDING", true);
        // With no activity, or one already finishing, no result is set, so a second call does
        // nothing.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            this.getActivity().setResult(Activity.RESULT_OK, data);
            this.getActivity().finish();
        }
    }

    @Override
    public void propagateWeightHidden(final boolean weightHidden) {
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        if (!childFragmentManager.isStateSaved()) {
            final Fragment fragment = childFragmentManager.findFragmentById(R.id.fragment_container);
            // Only applied when the mode step is the current child; otherwise the call has no
            // effect.
            if (fragment instanceof ScaleModeFragment) {
                ((ScaleModeFragment)fragment).setWeightHidden(weightHidden);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (id == 1) {
            // With no current user, -1 is used as the id.
            final Long uid = MvpApplication.get(this.requireContext()).getCurrentUserId();
            return ProfileProvider.createProfileLoader(this.requireContext(), uid == null ? -1L : uid, null);
        }
        // Only id 1 is created here.
        return null;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // An empty or null cursor leaves baseSettings as it was, which may be null or a value from
        // setBaseSettings.
        if (loader.getId() == 1 && data != null && data.moveToFirst()) {
            this.baseSettings = ProfileProvider.profileFromCursor(data);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
    }

    @Override
    public Profile getBaseSettings() {
        return this.baseSettings;
    }

    @Override
    public void setBaseSettings(final Profile baseSettings) {
        this.baseSettings = baseSettings;
    }

    public void sendState(final DranevikBaseState dranevikBaseState) {
        this.presenter.sendState(dranevikBaseState);
    }

    @Override
    public void onBaseSelected(final int baseId) {
        this.presenter.selectBase(baseId);
        // Saved so the modes-only flow in onCreate can use the same base later.
        WifiUtils.saveSelectedBase(this.requireContext(), baseId);
    }

    @TargetApi(31)
    private void requestBluetoothPermissions() {
        final IPermissionManager permissionsManager = this.getPermissionsManager();
        final IPermissionManager.Status connectStatus = permissionsManager.checkPermission(this, "android.permission.BLUETOOTH_CONNECT");
        final IPermissionManager.Status scanStatus = permissionsManager.checkPermission(this, "android.permission.BLUETOOTH_SCAN");
        // Both Bluetooth permissions granted lets the flow go on; either refused for good sends
        // the user to settings; otherwise they are asked for again through
        // checkBluetoothPermissions.
        if (connectStatus == IPermissionManager.Status.Granted && scanStatus == IPermissionManager.Status.Granted) {
            this.presenter.proceed();
        } else if (connectStatus == IPermissionManager.Status.DoNotAskAgain || scanStatus == IPermissionManager.Status.DoNotAskAgain) {
            this.showPermissionDeniedDialog();
        } else {
            this.checkBluetoothPermissions();
        }
    }

    private void requestLocationPermissions() {
        final IPermissionManager permissionsManager = this.getPermissionsManager();
        // Only coarse location is checked here; fine location is asked for after coarse is
        // granted, in onLocationPermissionResult.
        if (permissionsManager.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == IPermissionManager.Status.Granted) {
            this.presenter.proceed();
        } else if (permissionsManager.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == IPermissionManager.Status.DoNotAskAgain) {
            this.showPermissionDeniedDialog();
        } else {
            this.checkBluetoothPermissions();
        }
    }

    @Override
    public void onResult(final String permission, final IPermissionManager.Status status) {
        // Answers are routed by the same API level check that chose which permissions
        // checkBluetoothPermissions registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.onBluetoothPermissionResult(permission, status);
        } else {
            this.onLocationPermissionResult(permission, status);
        }
    }

    @TargetApi(31)
    private void onBluetoothPermissionResult(final String permission, final IPermissionManager.Status status) {
        final IPermissionManager permissionsManager = this.getPermissionsManager();
        // Connect comes first: once granted, scan is asked for if missing. Example: connect
        // granted, scan not yet granted, so checkBluetoothScanPermission runs; a later scan grant
        // reaches startScanIfReady. Refused answers do nothing here.
        if (permission.equals("android.permission.BLUETOOTH_CONNECT") && status == IPermissionManager.Status.Granted) {
            if (permissionsManager.checkPermission(this, "android.permission.BLUETOOTH_SCAN") == IPermissionManager.Status.Granted) {
                this.startScanIfReady();
            } else {
                this.checkBluetoothScanPermission();
            }
        } else if (permission.equals("android.permission.BLUETOOTH_SCAN") && status == IPermissionManager.Status.Granted) {
            this.startScanIfReady();
        }
    }

    private void onLocationPermissionResult(final String permission, final IPermissionManager.Status status) {
        if (permission.equals("android.permission.ACCESS_COARSE_LOCATION") && status == IPermissionManager.Status.Granted) {
            final IPermissionManager permissionsManager = this.getPermissionsManager();
            if (permissionsManager.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == IPermissionManager.Status.Granted) {
                this.startScanIfReady();
            } else {
                this.checkFineLocationPermission();
            }
        } else if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
            this.startScanIfReady();
        }
    }

    // only base types 1 and 2 continue right after the permissions are granted
    private void startScanIfReady() {
        // The null check covers answers that arrive while no presenter is set; in the modes-only
        // flow nothing proceeds from here, since that flow ends in onModeConfigured.
        if (this.presenter != null && !this.modesOnly && (this.presenter.getBaseType() == 2 || this.presenter.getBaseType() == 1)) {
            this.presenter.proceed();
        }
    }

    @Override
    public boolean isDone() {
        return this.onboardingDone;
    }

    @Override
    public void onRetryQbxSetup() {
        // The mode is cleared and the presenter goes back to the GET_WIFI_PWD_READY state to run
        // the Wi-Fi step again.
        this.baseMode = null;
        this.sendState(DranevikBaseState.GET_WIFI_PWD_READY);
    }

    @Override
    public void onNextRequested() {
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        if (!childFragmentManager.isStateSaved()) {
            // Back from the mode's own step (pregnancy, athlete) to the mode step, which goes on.
            childFragmentManager.popBackStackImmediate();
            // popBackStackImmediate pops at once, so this lookup already sees the mode step.
            final Fragment fragment = childFragmentManager.findFragmentById(R.id.fragment_container);
            if (fragment instanceof ScaleModeFragment) {
                ((ScaleModeFragment)fragment).goToNext();
            }
        }
    }

    @Override
    public void onSkipWifi() {
        // The presenter records the skip, which isWifiSetupSkipped reads back, then the flow moves
        // to the QBX_TURN_ON state.
        this.presenter.skipWifiSetup();
        this.sendState(DranevikBaseState.QBX_TURN_ON);
    }

    @Override
    public void setBaseMode(final DranevikBaseDevice.BaseMode baseMode) {
        this.baseMode = baseMode;
    }

    @Override
    public void setWeightHidden(final Boolean weightHidden) {
        this.weightHidden = weightHidden;
    }

    @Override
    public DranevikBaseDevice.BaseMode getBaseMode() {
        return this.baseMode;
    }

    @Override
    public void onModeConfigured(final DranevikBaseDevice.BaseMode baseMode, final HashMap<String, Object> wifiInfo) {
        // The base X's Wi-Fi step (QBXWifiConnectFragment) stores its mode; the Bluetooth base's, and any from the settings, is stored here.
        if ((this.presenter.getBaseType() != 3 || this.modesOnly) && baseMode != null) {
            this.storeMode(baseMode);
        }
        // Example: base type 3 during onboarding stores nothing here and proceeds; base type 3
        // from the settings stores the mode and closes; a null mode is never stored.
        if (this.modesOnly) {
            this.finishWithResult();
            return;
        }
        this.presenter.proceed();
    }

    /**
     * As the base X's step (QBXWifiConnectViewModel.updateSelectedMode): pregnancy mode turns its
     * weight display off as chosen (on when unset) and marks the pregnancy active; another mode ends a
     * stored one. The mode is kept for every mode.
     */
    private void storeMode(final DranevikBaseDevice.BaseMode baseMode) {
        final Long uid = MvpApplication.get(this.requireContext()).getCurrentUserId();
        // Without a current user the mode is stored under id -1.
        final long userId = uid == null ? -1L : uid;
        final PregnancyDao pregnancyDao = new PregnancyDao(this.requireContext());
        if (baseMode == DranevikBaseDevice.BaseMode.MODE_PREGNANCY) {
            this.qbxManager.setWeightDisplayDisabled(userId, Boolean.TRUE.equals(this.getModeSettings()));
            pregnancyDao.setPregnancyActive(userId, true);
        } else if (pregnancyDao.hasPregnancy(userId)) {
            PregnancyUtils.deletePregnancy(this.requireContext(), userId);
        }
        // The mode's number is what gets kept; the modes-only flow in onCreate turns a saved
        // number back into a mode with BaseMode.fromValue.
        this.qbxManager.setBaseMode(userId, baseMode.value);
    }

    @Override
    public void onWifiSelected(final WifiNetworkInfo wifiNetwork, final String wifiPassword) {
        // Kept so later steps can read them through getWifiNetwork and getWifiPassword; only the
        // SSID and password go to the presenter.
        this.wifiNetwork = wifiNetwork;
        this.wifiPassword = wifiPassword;
        this.presenter.connectToWifi(wifiNetwork.ssid, wifiPassword);
    }

    @Override
    public WifiNetworkInfo getWifiNetwork() {
        return this.wifiNetwork;
    }

    @Override
    public String getWifiPassword() {
        return this.wifiPassword;
    }

    @Override
    public void onOnboardingComplete() {
        // isDone reports this flag to the steps.
        this.onboardingDone = true;
        this.presenter.complete();
        // A Wi-Fi link held by the manager is dropped once onboarding is complete.
        if (this.qbxManager.isWifiConnected()) {
            this.qbxManager.disconnect();
        }
    }

    @Override
    public Boolean getWeightHidden() {
        return this.weightHidden;
    }

    @Override
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.requestBluetoothPermissions();
        } else {
            this.requestLocationPermissions();
        }
    }

    @Override
    public Boolean getModeSettings() {
        // Same field as getWeightHidden; storeMode reads it through this method.
        return this.weightHidden;
    }

    @Override
    public boolean isWifiSetupSkipped() {
        return this.presenter.isWifiSetupSkipped();
    }

    /** A step is done: the presenter shows the next one. */
    @Override
    public void next() {
        this.presenter.proceed();
    }

    @Override
    public void onOnboardingDone() {
        this.presenter.proceed();
    }

    /** The user stepped off the base. */
    @Override
    public void onSwitchDone() {
        this.presenter.proceed();
    }

    @Override
    public void onCancelRequested() {
        this.requireActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the attach call in onCreate.
        this.presenter.detach();
        super.onDestroy();
    }

    /**
     * In onCreate it registers for the answers to the Bluetooth permissions (API 31+) or to the
     * location permissions; later it asks for the first of them that is still missing.
     */
    private void checkBluetoothPermissions() {
        // API 31+ needs the two Bluetooth permissions; older levels use coarse and fine location.
        // The order matters, since the result handlers expect connect before scan and coarse
        // before fine.
        final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}
                : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        final IPermissionManager permissionsManager = this.getPermissionsManager();
        if (!this.permissionsRegistered) {
            this.permissionsRegistered = true;
            // Registers the result callback for every permission and returns, so the first call,
            // from onCreate, never reaches the check loop below.
            for (String permission : permissions) {
                permissionsManager.requestPermissionWithResult(this, permission, this);
            }
            return;
        }
        for (String permission : permissions) {
            // Only the first missing permission is asked for; its answer in onResult asks for the
            // next.
            if (permissionsManager.checkPermission(this, permission) != IPermissionManager.Status.Granted) {
                permissionsManager.requestPermission(this, permission, this);
                return;
            }
        }
    }

    private void checkBluetoothScanPermission() {
        // Asked for from onBluetoothPermissionResult once connect is granted and scan is still
        // missing.
        this.getPermissionsManager().requestPermission(this, "android.permission.BLUETOOTH_SCAN", this);
    }

    private void checkFineLocationPermission() {
        // Asked for from onLocationPermissionResult once coarse location is granted and fine is
        // still missing.
        this.getPermissionsManager().requestPermission(this, "android.permission.ACCESS_FINE_LOCATION", this);
    }

    /** A permission the user refused for good can only be given in the app's settings. */
    private void showPermissionDeniedDialog() {
        this.showEnablePermissionsFromSettings();
    }
}
