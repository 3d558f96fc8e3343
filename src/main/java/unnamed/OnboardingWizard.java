/*
 * Drives the DranevikBase setup wizard as a state machine. advance picks the next
 * DranevikBaseState from the current state, the mode and whether the flow came from settings.
 * setState records that state and showState hands the matching fragment to the FragmentNavigator.
 * While Bluetooth is off, advance shows only the Bluetooth screen; onBluetoothDisabled saves the
 * current state so the first advance after Bluetooth returns shows it again. The constructor
 * already shows the first screen, and reaching the end calls the WizardListener if setView has set
 * one.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;

import com.ixtatia.android.R;
import com.ixtatia.android.qbx.ui.QBXWifiConnectFragment;
import com.ixtatia.android.ui.fragment.QBOnboardingStepOnStateFragment;
import com.ixtatia.android.ui.fragment.QBSelectWifiStateOnboardingFragment;
import com.ixtatia.android.utils.wizard.DranevikBaseState;

public class OnboardingWizard {

    private WizardListener view;
    /**
     * Read once in the constructor, then changed only by onBluetoothEnabled and
     * onBluetoothDisabled.
     */
    private boolean bluetoothEnabled;
    /**
     * Passed with password to the Wi-Fi connect screen in mode 3; both are cleared by
     * clearWifiCredentials.
     */
    private String ssid;
    private String password;
    // 2 is the DranevikBase 2 only flow, 3 the DranevikBase X flow
    private int mode;
    /**
     * Last state passed to setState; null until the first advance picks a starting screen. The
     * Bluetooth screen is shown without setting it, so this keeps the step to resume.
     */
    private DranevikBaseState currentState;

    /**
     * Set by onBluetoothDisabled and used up by the next advance that finds Bluetooth on.
     */
    private DranevikBaseState pendingState;
    private QBXNetworkInfo pendingDialog = null;

    private final boolean fromSettings;
    private final FragmentNavigator navigator;
    /**
     * Read only for STEP_OFF, where it sends mode 3 to READY instead of SELECT_WIFI.
     */
    private Boolean stepOffConfirmed = false;

    public interface FragmentNavigator {
        void showFragment(OnboardingBaseFragment fragment);
    }

    public void advance() {
        // Keeps the user on the Bluetooth screen; currentState and pendingState are left
        // unchanged.
        if (!bluetoothEnabled) {
            showState(DranevikBaseState.BLUETOOTH_OFF);
        } else {
            DranevikBaseState nextState = null;

            // First call, from the constructor: coming from settings skips straight to the Wi-Fi
            // password step.
            if (currentState == null) {
                nextState = fromSettings ? DranevikBaseState.GET_WIFI_PWD_READY : DranevikBaseState.GET_READY;
            } else if (pendingState != null) {
                nextState = pendingState;
                pendingState = null;
            } else {
                // Example flows: mode 2 from onboarding runs GET_READY, GET_WIFI_PWD_READY,
                // CONFIRM_PROFILE, CHOOSE_MODE, QB2ONLY_REVEAL_SWITCH_CONTROL,
                // QB2_PLACE_IT_ON_FLOOR, PREPARE, STEP_OFF, SELECT_WIFI, CONFIGURING,
                // HOW_TO_CHANGE_NAME, READY. Mode 3 goes from CHOOSE_MODE through SELECT_WIFI,
                // QBX_TURN_ON, QB2_PLACE_IT_ON_FLOOR and CONFIGURING to READY. From settings it
                // runs GET_WIFI_PWD_READY, SELECT_WIFI and CONFIGURING, then finishes.
                switch (currentState) {
                    case QB2_PLACE_IT_ON_FLOOR:
                        if (mode == 3) {
                            nextState = DranevikBaseState.CONFIGURING;
                        } else {
                            nextState = DranevikBaseState.PREPARE;
                        }
                        break;
                    case QB2ONLY_REVEAL_SWITCH_CONTROL:
                        nextState = DranevikBaseState.QB2_PLACE_IT_ON_FLOOR;
                        break;
                    case GET_WIFI_PWD_READY:
                        if (fromSettings && mode == 3) {
                            nextState = DranevikBaseState.SELECT_WIFI;
                        } else {
                            nextState = DranevikBaseState.CONFIRM_PROFILE;
                        }
                        break;
                    case GET_READY:
                        nextState = DranevikBaseState.GET_WIFI_PWD_READY;
                        break;
                    case QBX_TURN_ON:
                        nextState = DranevikBaseState.QB2_PLACE_IT_ON_FLOOR;
                        break;
                    case STEP_OFF:
                        if (mode == 3 && stepOffConfirmed) {
                            nextState = DranevikBaseState.READY;
                        } else {
                            nextState = DranevikBaseState.SELECT_WIFI;
                        }
                        break;
                    case PREPARE:
                        if (mode == 3) {
                            nextState = DranevikBaseState.CONFIGURING;
                        } else {
                            nextState = DranevikBaseState.STEP_OFF;
                        }
                        break;
                    // From settings in mode 3 the wizard ends here without a READY screen;
                    // nextState stays null, so currentState remains CONFIGURING.
                    case CONFIGURING:
                        if (mode == 3) {
                            if (fromSettings) {
                                finishWizard();
                            } else {
                                nextState = DranevikBaseState.READY;
                            }
                        } else {
                            nextState = DranevikBaseState.HOW_TO_CHANGE_NAME;
                        }
                        break;
                    case HOW_TO_CHANGE_NAME:
                        nextState = DranevikBaseState.READY;
                        break;
                    case READY:
                        finishWizard();
                        break;
                    case SELECT_WIFI:
                        if (mode == 3) {
                            if (fromSettings) {
                                nextState = DranevikBaseState.CONFIGURING;
                            } else {
                                nextState = DranevikBaseState.QBX_TURN_ON;
                            }
                        } else {
                            nextState = DranevikBaseState.CONFIGURING;
                        }
                        break;
                    // Any mode other than 2 or 3, including the default 0, goes to PREPARE.
                    case CHOOSE_MODE:
                        if (mode == 2) {
                            nextState = DranevikBaseState.QB2ONLY_REVEAL_SWITCH_CONTROL;
                        } else if (mode == 3) {
                            nextState = DranevikBaseState.SELECT_WIFI;
                        } else {
                            nextState = DranevikBaseState.PREPARE;
                        }
                        break;
                    case CONFIRM_PROFILE:
                        nextState = DranevikBaseState.CHOOSE_MODE;
                        break;
                }
            }

            // nextState is null after a finish, or when currentState has no case above, such as
            // ADD_NETWORK; then the current screen stays.
            if (nextState != null) {
                setState(nextState);
            }
        }
    }

    /**
     * A finish reached before setView has set a listener is dropped.
     */
    private void finishWizard() {
        if (view != null) {
            view.onWizardFinished();
        }
    }


    /**
     * Only renders the screen; callers update currentState themselves. Without a navigator,
     * nothing is shown.
     */
    private void showState(DranevikBaseState state) {
        if (navigator == null || state == null) {
            return;
        }

        switch (state) {
            case GET_READY:
                navigator.showFragment(ScaleSelectionFragment.newInstance());
                break;
            case CHOOSE_MODE:
                navigator.showFragment(ScaleModeFragment.newInstance(mode));
                break;
            case PREPARE:
                // Title and image both depend on whether mode is 3 or any other value.
                int title = mode == 3 ? R.string.scale_step_on : R.string.stand_on_qb_title;
                int image = mode == 3 ? R.drawable.qardiobasex_step_on : R.drawable.qardiobase2_step_on;
                navigator.showFragment(
                        QBOnboardingStepOnStateFragment.newInstance(title, R.string.step_on_base_message, image, true, mode));
                break;
            case STEP_OFF:
                navigator.showFragment(SwitchDoneFragment.newInstance(null));
                break;
            case CONFIGURING:
                if (mode == 3) {
                    navigator.showFragment(
                            QBXWifiConnectFragment.newInstance(fromSettings, ssid, password));
                } else {
                    navigator.showFragment(ConfiguringFragment.newInstance());
                }
                break;
            case READY:
                if (mode == 3) {
                    navigator.showFragment(QbxReadyFragment.newInstance());
                } else {
                    navigator.showFragment(DeviceReadyFragment.newInstance(true));
                }
                break;
            case QBX_TURN_ON:
                navigator.showFragment(TurnOnQbxFragment.Companion.newInstance());
                break;
            case SELECT_WIFI:
                Bundle args = new Bundle();
                // The Wi-Fi check flag is true for every mode except 3. The settings flag is added
                // only when true, so otherwise the bundle does not contain it at all.
                args.putBoolean("EXTRA_WIFI_CHECK_NEEDED", mode != 3);
                if (fromSettings) {
                    args.putBoolean("EXTRA_FROM_SETTINGS", true);
                }
                navigator.showFragment(QBSelectWifiStateOnboardingFragment.newInstance(args));
                break;
            case QB2_PLACE_IT_ON_FLOOR:
                navigator.showFragment(PlaceOnFloorFragment.newInstance(mode));
                break;
            case QB2ONLY_REVEAL_SWITCH_CONTROL:
                navigator.showFragment(RevealSwitchControlFragment.newInstance(null));
                break;
            case HOW_TO_CHANGE_NAME:
                navigator.showFragment(OnboardingChangeNameFragment.newInstance());
                break;
            case CONFIRM_PROFILE:
                navigator.showFragment(ConfirmProfileFragment.newInstance(mode));
                break;
            case GET_WIFI_PWD_READY:
                navigator.showFragment(WifiPasswordReadyFragment.newInstance(mode));
                break;
            case BLUETOOTH_OFF:
                navigator.showFragment(BluetoothOnboardingFragment.newInstance());
                break;
            // No transition in advance leads here; only a direct setState call with ADD_NETWORK
            // shows it.
            case ADD_NETWORK:
                navigator.showFragment(AddNetworkFragment.newInstance(null));
                break;
        }
    }


    public OnboardingWizard(boolean fromSettings, FragmentNavigator navigator) {
        // navigator and fromSettings are assigned before advance runs because the first transition
        // and showState read them.
        this.navigator = navigator;
        this.fromSettings = fromSettings;
        if (fromSettings) {
            this.mode = 3;
        }

        // A missing adapter, as on a device without Bluetooth, counts as disabled, so the wizard
        // opens on the Bluetooth screen.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothEnabled = adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;

        advance();
    }

    public void clearWifiCredentials() {
        password = null;
        ssid = null;
    }

    public int getMode() {
        return mode;
    }

    /**
     * For example, at PREPARE this shows the Bluetooth screen, and onBluetoothEnabled later shows
     * PREPARE again. If no state has been set yet, enabling starts from the beginning. A second
     * call saves the same state, since currentState has not changed.
     */
    public void onBluetoothDisabled() {
        bluetoothEnabled = false;
        pendingState = currentState;
        advance();
    }

    /**
     * Without an earlier disable, this moves one step forward from currentState.
     */
    public void onBluetoothEnabled() {
        bluetoothEnabled = true;
        advance();
    }

    public void markStepOffConfirmed() {
        stepOffConfirmed = true;
    }

    public void setView(WizardListener view) {
        this.view = view;
    }

    /**
     * Takes effect at the next advance or showState; the current screen is not redrawn.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Also the way to jump to a state that advance never picks, such as ADD_NETWORK.
     */
    public void setState(DranevikBaseState state) {
        currentState = state;
        showState(state);
    }

    public void setWifiCredentials(String ssid, String password) {
        this.password = password;
        this.ssid = ssid;
    }
}
