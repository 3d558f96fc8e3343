/*
 * Onboarding screen that asks the user to turn Bluetooth on. It inflates its own layout with the
 * toolbar hidden and records an analytics event when the view is created. It then wires a button
 * that turns on the device's default Bluetooth adapter.
 */
package unnamed;

import com.ixtatia.android.utils.analytics.DranevikBaseDeviceAnalyticsTracker;
import com.ixtatia.android.ui.fragment.BaseFragment;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.ixtatia.android.R;

public class BluetoothOnboardingFragment extends OnboardingBaseFragment {

    public static BluetoothOnboardingFragment newInstance() {
        BluetoothOnboardingFragment fragment = new BluetoothOnboardingFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.turn_on_bluetooth_onboarding_fragment;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the event is recorded again each time the view is
        // recreated.
        DranevikBaseDeviceAnalyticsTracker.trackTurnOnBluetoothScreen(requireContext());

        // The button is looked up in the base fragment's content view, so that view must already
        // exist after super.onViewCreated.
        Button enableButton = (Button) getContentView().findViewById(R.id.base_onboarding_turn_on_bt);
        enableButton.setOnClickListener(v -> {enableBluetooth(v);});
    }

    /**
     * Static, so it uses no fragment state. On a device with no Bluetooth adapter, the default
     * adapter is null and the click does nothing.
     */
    private static void enableBluetooth(View v) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null)
            bluetoothAdapter.enable();
    }
}
